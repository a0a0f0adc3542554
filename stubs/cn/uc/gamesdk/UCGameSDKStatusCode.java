package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (not rebuilt): the exit dialog's answers. */
public class UCGameSDKStatusCode {
    public static final int SDK_EXIT = 0;
    public static final int SDK_EXIT_CONTINUE = -703;
}
