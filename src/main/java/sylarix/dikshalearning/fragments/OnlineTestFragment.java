package sylarix.dikshalearning.fragments;

/**
 * Of the online test screen, only this flag is read here: whether the question palette follows the
 * shuffled question order.
 */
public class OnlineTestFragment {
    public static boolean testsubjectall;
}
