/*
 * Collects ESC/POS bytes for one print job in an in-memory buffer that starts with a reset
 * command. Subclasses supply the line width used for dividers. finish hands back the bytes and
 * drops the buffer, and any later write starts a fresh buffer with a new reset first.
 */
package app.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class EscPosPrinter {

    public int columns = 255;
    public ByteArrayOutputStream buffer;

    public EscPosPrinter(int columns) throws IOException {
        // Column counts outside 1 to 255 fall back to 255.
        if (columns > 0 && columns <= 255) {
            this.columns = columns;
        } else {
            this.columns = 255;
        }
        initialize();
    }

    public void resetFont() throws IOException {
        write(EscPosCommands.fontNormal());
    }

    public abstract int getLineWidth();

    public byte[] finish() throws IOException {
        buffer.flush();
        byte[] bytes = buffer.toByteArray();
        // After finish, buffer is null; write detects that and reinitializes, so the same printer
        // object can build a second job.
        buffer.close();
        buffer = null;
        return bytes;

    }

    public void initialize() throws IOException {
        buffer = new ByteArrayOutputStream();
        write(EscPosCommands.initPrinter());
    }

    public void printText(String text) throws IOException {
        // Text is encoded as GB2312 by default; characters that charset cannot map become its
        // replacement bytes.
        printTextWithCharset(text, "gb2312");
    }

    public void printTextWithCharset(String text, String charsetName) throws IOException {
        // Null text writes nothing.
        if (text == null) {
            return;
        }

        byte[] bytes = text.getBytes(charsetName);
        write(bytes);
    }



    public void printDivider() throws IOException {
        int width = getLineWidth();
        String line = "";
        // Writes one "- " per unit of line width with no line feed, so a width of 16 gives 32
        // characters.
        while (width > 0) {
            line += "- ";
            width--;
        }
        printText(line);
    }

    public void feedLine() throws IOException {
        write(EscPosCommands.newLine());
    }

    /**
     * Re-initialize the printer.
     */
    @Deprecated
    public void reinitialize() throws IOException {
        initialize();
    }

    public void alignCenter() throws IOException {
        write(EscPosCommands.alignCenter());
    }

    public void alignLeft() throws IOException {
        write(EscPosCommands.alignLeft());
    }

    public void setFontDefault() throws IOException {
        write(EscPosCommands.fontDefault());
    }

    public void setUnderline() throws IOException {
        write(EscPosCommands.fontUnderline());
    }


    public void setCharSize(int s) throws IOException {
        write(EscPosCommands.setCharSize(s));
    }

    public void write(byte[] bytes) throws IOException {
        if (buffer == null) {
            reinitialize();
        }

        buffer.write(bytes);
    }

}
