/*
 * Stand-in for vib.segment.CustomCanvas of Fiji's VIB-lib, which Maven Central does not serve.
 * FNTDdisplay only declares a field of this type and calls none of its members, so the stand-in
 * has none.
 */
package vib.segment;

public class CustomCanvas {

}
