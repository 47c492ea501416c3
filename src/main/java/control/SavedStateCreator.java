/*
 * Recreates UnderlinePageIndicator.SavedState objects from a parcel, and makes arrays of them, for
 * the Parcelable system.
 */
package control;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements android.os.Parcelable.Creator
{

  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new UnderlinePageIndicator.SavedState(in, (byte)0);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new UnderlinePageIndicator.SavedState[size];
  }
}
