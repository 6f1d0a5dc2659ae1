/*
 * Holds one color as integer red, green and blue channels plus a double alpha.
 */
package com.ixverex.drivingquizads.entity;

public class ColorDefinitionResult {

    public double Alpha;
    public int Blue;
    public int Green;
    public int Red;

}
