/*
 * Declares an activity that adds nothing to ActivityEnhanced and inherits all its behavior.
 */
package ir.valritec.app.bazartche.controllers;

import ir.valritec.app.bazartche.ActivityEnhanced;

public class CustomLoading extends ActivityEnhanced {
}
