// Stand-in for Fabric's Kit base class (a crash/analytics module that Fabric.with starts).
package io.fabric.sdk.android;

public abstract class Kit {
}
