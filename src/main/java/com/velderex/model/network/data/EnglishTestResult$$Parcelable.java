/*
 * Writes an EnglishTestResult into an Android Parcel and rebuilds it through Parceler's
 * ParcelWrapper contract. write and read walk the same fields in the same order, ending with the
 * inherited _status and error. Both share an IdentityCollection, so an object already seen in one
 * pass is written or resolved as a back-reference key instead of being copied again. writeToParcel
 * and CREATOR each start a fresh collection.
 */
package com.velderex.model.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EnglishTestResult$$Parcelable
    implements Parcelable, ParcelWrapper<com.velderex.model.network.data.EnglishTestResult>
{

  private com.velderex.model.network.data.EnglishTestResult englishTestResult$$0;

  public EnglishTestResult$$Parcelable(com.velderex.model.network.data.EnglishTestResult englishTestResult$$2) {
    englishTestResult$$0 = englishTestResult$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    EnglishTestResult$$Parcelable.write(englishTestResult$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * The leading int is either a back-reference key or a new key. If getKey finds the object (any
   * result other than -1), only that key is written and the fields are skipped, so one instance
   * appears once per parcel.
   */
  public static void write(com.velderex.model.network.data.EnglishTestResult englishTestResult$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int mapping$$0 = identityMap$$0 .getKey(englishTestResult$$1);
    if (mapping$$0 != (-1)) {
      parcel$$1.writeInt(mapping$$0);
      return ;
    }
    parcel$$1.writeInt(identityMap$$0 .put(englishTestResult$$1));
    parcel$$1 .writeString(englishTestResult$$1.foundBy);
    parcel$$1 .writeInt(englishTestResult$$1.totalQuestions);
    parcel$$1 .writeInt(((englishTestResult$$1.isPassed) ? 1 : 0));
    parcel$$1 .writeString(englishTestResult$$1.lastPassDate);
    parcel$$1 .writeLong(englishTestResult$$1.totalTime);
    parcel$$1 .writeInt(englishTestResult$$1.languageLevel);
    parcel$$1 .writeInt(englishTestResult$$1.ok);
    parcel$$1 .writeString(englishTestResult$$1.newPassStartDate);
    parcel$$1 .writeInt(englishTestResult$$1.totalOk);
    // The nullable Integer is written as a presence marker: -1 for null, otherwise 1 followed by
    // the value. For example, status 2 becomes the ints 1, 2.
    if (englishTestResult$$1._status == null) {
      parcel$$1 .writeInt(-1);
    } else {
      parcel$$1 .writeInt(1);
      parcel$$1 .writeInt(englishTestResult$$1._status);
    }
    parcel$$1 .writeInt(englishTestResult$$1.error);
  }

  @Override
  public com.velderex.model.network.data.EnglishTestResult getParcel() {
    return englishTestResult$$0;
  }

  /**
   * Reads must mirror write's order exactly. Adding or reordering a field in one method but not
   * the other shifts every later value.
   */
  public static com.velderex.model.network.data.EnglishTestResult read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int mapping$$1 = parcel$$3 .readInt();
    // A known key returns the earlier instance. A key that is reserved but not yet filled means a
    // cycle during construction, so unparcelling stops with an exception.
    if (identityMap$$1 .containsKey(mapping$$1)) {
      if (identityMap$$1 .isReserved(mapping$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.velderex.model.network.data.EnglishTestResult) identityMap$$1 .get(mapping$$1));
    }
    // The new object is registered under a reserved key before its fields are read, so any nested
    // read that refers back to it gets this instance.
    int key$$0 = identityMap$$1 .reserve();
    com.velderex.model.network.data.EnglishTestResult englishTestResult$$3 = new com.velderex.model.network.data.EnglishTestResult();
    identityMap$$1 .put(key$$0, englishTestResult$$3);
    englishTestResult$$3.foundBy = parcel$$3 .readString();
    englishTestResult$$3.totalQuestions = parcel$$3 .readInt();
    englishTestResult$$3.isPassed = (parcel$$3 .readInt() == 1);
    englishTestResult$$3.lastPassDate = parcel$$3 .readString();
    englishTestResult$$3.totalTime = parcel$$3 .readLong();
    englishTestResult$$3.languageLevel = parcel$$3 .readInt();
    englishTestResult$$3.ok = parcel$$3 .readInt();
    englishTestResult$$3.newPassStartDate = parcel$$3 .readString();
    englishTestResult$$3.totalOk = parcel$$3 .readInt();
    // A negative marker gives null without a second read. Otherwise the next int is the status
    // value.
    englishTestResult$$3._status = ((parcel$$3 .readInt() < 0) ? null : parcel$$3 .readInt());
    englishTestResult$$3.error = parcel$$3 .readInt();
    // The object is also stored under the key read from the parcel, so later back-references
    // carrying that key find it.
    identityMap$$1 .put(mapping$$1, englishTestResult$$3);
    return englishTestResult$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<EnglishTestResult$$Parcelable> CREATOR = new Parcelable.Creator<EnglishTestResult$$Parcelable>() {


    @Override
    public EnglishTestResult$$Parcelable[] newArray(int size) {
      return new EnglishTestResult$$Parcelable[size];
    }

    @Override
    public EnglishTestResult$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Each top-level unparcel starts with an empty identity map, so back-references never reach
      // across separate parcels.
      return new EnglishTestResult$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }
  }
  ;
}
