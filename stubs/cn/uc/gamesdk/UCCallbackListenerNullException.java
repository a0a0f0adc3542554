package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (not rebuilt): thrown where a call's listener is null. */
public class UCCallbackListenerNullException extends Exception {
}
