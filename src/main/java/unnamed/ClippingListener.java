package unnamed;

/** Removes a clipping from storage when its list drops it. */
public interface ClippingListener {
    void removeClipping(Clipping clipping);
}
