// Stand-in for MPAndroidChart's Legend (library not served): only its enabled switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
