// Stand-in for Google Mobile Ads: the (empty) status handed to the initialisation listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
