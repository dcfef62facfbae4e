/*
 * Builds ESC/POS command byte arrays for alignment, print mode, printer reset, character size and
 * line feed. Each call returns a new array.
 */
package app.printer;

public class EscPosCommands {

    /**
     * Binary strings for the values 0 to 15, indexed by value.
     */
    public static String[] nibbleBits = {
            "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111",
            "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"
    };

    public static byte[] alignCenter() {
        return new byte[]{0x1B, 0x61, 1};
    }

    public static byte[] alignLeft() {
        return new byte[]{0x1B, 0x61, 0};
    }

    public static byte[] fontNormal() {
        // Sends ESC ! with mode 0; fontDefault sends the same bytes.
        return new byte[]{0x1B, 0x21, 0};
    }

    public static byte[] fontDefault() {
        return new byte[]{0x1B, 0x21, 0};
    }

    public static byte[] fontUnderline() {
        return new byte[]{0x1B, 0x21, 0x08};
    }

    public static byte[] initPrinter() {
        // ESC @ resets the printer to its power-on settings.
        return new byte[]{0x1B, 0x40};
    }

    /**
     * Set character size.
     * Multipliers are represented by value 0-7, meaning:
     *  X multiplier == 1 + bits 4-6
     *  Y multiplier == 1 + bits 0-2
     */
    public static byte[] setCharSize(final int multiplier) {
        // GS ! n
        byte c = 0;
        // The same n goes in both nibbles, so width and height each scale by n+1. For example, 2
        // gives 0x22, three times normal size in both directions. A value of 0, or any value
        // outside 1 to 7, leaves c at 0, which is normal size.
        switch (multiplier) {
            case 1:
                c = 0x11;
                break;
            case 2:
                c = 0x22;
                break;
            case 3:
                c = 0x33;
                break;
            case 4:
                c = 0x44;
                break;
            case 5:
                c = 0x55;
                break;
            case 6:
                c = 0x66;
                break;
            case 7:
                c = 0x77;
                break;
        }

        return new byte[]{0x1D, 0x21, c};
    }

    public static byte[] newLine() {
        return new byte[]{'\n'};
    }

}
