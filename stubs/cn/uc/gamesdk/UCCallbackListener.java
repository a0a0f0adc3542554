package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (sign-in, billing, overlay; not rebuilt): its answer to a call. */
public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
