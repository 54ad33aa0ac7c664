/*
 * Deployment stages, used as keys into each Endpoints host map.
 */
package com.amazon.device.ads;

enum Stage {
    PROD,
    GAMMA,
    DEVO
}
