/*
 * Ad type joining BaseAd and AdEventSource, adding only a banner size.
 */
package app.core;

public interface BannerAd2 extends BaseAd, AdEventSource
{
    int getBannerSize();
}
