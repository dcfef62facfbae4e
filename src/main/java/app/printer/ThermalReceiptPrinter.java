/*
 * A receipt printer whose divider width is fixed at 16 units. The no-argument constructor uses 255
 * columns and 58 for the paper width.
 */
package app.printer;

import java.io.IOException;

public class ThermalReceiptPrinter extends EscPosPrinter {

    public int paperDots = 380;

    public ThermalReceiptPrinter() throws IOException {
        this(255, 58);
    }

    public ThermalReceiptPrinter(int maxCharactersPerLine, int paperWidthMm) throws IOException {
        super(maxCharactersPerLine);
        this.paperDots = paperWidthMm;
    }

    @Override
    public int getLineWidth() {
        return 16;
    }
}
