package vc.infinite.earth.quakealert.activities;

/**
 * Declares an empty class with no fields or methods.
 */
public class UtilsMethod {

}
