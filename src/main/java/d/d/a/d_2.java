package d.d.a;

/**
 * One divider of the list, handed to the inset provider: the adapter position of the item it
 * follows.
 */
public final class d_2 {
    public final int position;

    public d_2(int position) {
        this.position = position;
    }
}
