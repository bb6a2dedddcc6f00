/*
 * Tells which end of the range a drag moves.
 */
package ir.valritec.app.bazartche.controllers;

/**
 * The two thumbs of RangeSeekBar.
 */
enum Thumb {
	MIN, MAX
}
