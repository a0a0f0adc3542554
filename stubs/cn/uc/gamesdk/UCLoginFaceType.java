package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (not rebuilt): its login screen's kind. */
public enum UCLoginFaceType {
    USE_WIDGET
}
