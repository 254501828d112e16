package com.gallavik.ad;

/**
 * A native or feed ad: the network serves it as it serves a banner, and it shows in a container.
 */
public class NativeAd extends BannerAd {
}
