package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;

@SuppressWarnings({"TypeParameterUnusedInFormals", "nullness"})
public abstract class BundleCompat {

  /**
   * Returns the {@link Parcelable} by the {@code key}.
   *
   * <p>On devices before API 34 the value is returned only if it is an instance of
   * {@code clazz}, otherwise {@code null}.
   */
  @Nullable
  @SuppressWarnings({"unchecked", "deprecation"})
  public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> clazz) {
    // On API 34 and above, the typed getter is used. Older releases use the untyped getter and
    // filter with isInstance, so a missing value or one of another type returns null instead of
    // failing a cast.
    if (Build.VERSION.SDK_INT >= 34) {
      return BundleApi34.getParcelable(bundle, key, clazz);
    } else {
      Parcelable parcelable = bundle.getParcelable(key);
      if (clazz.isInstance(parcelable)) {
        return (T) parcelable;
      } else {
        return null;
      }
    }
  }

  /**
   * Returns the {@link ArrayList} of {@link Parcelable} by the {@code key}.
   *
   * <p>On devices before API 34 the element types are not checked against {@code clazz}.
   */
  @Nullable
  @SuppressWarnings({"unchecked", "deprecation"})
  public static <T> ArrayList<T> getParcelableArrayListCompat(
      Bundle bundle, String key, Class<? extends T> clazz) {
    if (Build.VERSION.SDK_INT >= 34) {
      return BundleApi34.getParcelableArrayList(bundle, key, clazz);
    } else {
      // The cast is unchecked, so an element of the wrong type only fails later, when it is read
      // as T.
      return (ArrayList<T>) bundle.getParcelableArrayList(key);
    }
  }

  // The API 34 calls sit in this nested class and are reached only on the API 34 path.
  @RequiresApi(34)
  abstract static class BundleApi34 {

    @Nullable
    static <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
      return bundle.getParcelable(key, clazz);
    }

    @Nullable
    static <T> ArrayList<T> getParcelableArrayList(
        Bundle bundle, String key, Class<? extends T> clazz) {
      return bundle.getParcelableArrayList(key, clazz);
    }
  }
}
