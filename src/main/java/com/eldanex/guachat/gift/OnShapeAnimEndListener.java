/*
 * Notified once per shape view when it stops, whether after playing through or after its image
 * failed to load.
 */
package com.eldanex.guachat.gift;

public interface OnShapeAnimEndListener {
    void onShapeAnimEnd();
}
