/*
 * Empty placeholder of an Android 16 class. Robolectric 4.18.1's WallpaperManager shadow names it,
 * and android-all 15 lacks it, so WallpaperManager fails to load without this.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
