/*
 * Called with the bar itself, so one listener can serve several bars.
 */
package ir.valritec.app.bazartche.controllers;

/**
 * Told by RangeSeekBar of its selected range while a thumb is dragged and when it is released.
 */
public interface RangeChangeListener<T extends Number> {

	void onRangeChanged(RangeSeekBar bar, T minValue, T maxValue);
}
