package d.d.a;

/**
 * The list the dividers are laid in, handed to the inset provider. Only vertical lists are
 * drawn, so it carries nothing yet.
 */
public final class j_2 {
}
