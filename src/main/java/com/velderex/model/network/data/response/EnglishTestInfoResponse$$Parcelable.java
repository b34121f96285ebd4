/*
 * Writes an EnglishTestInfoResponse into a Parcel and rebuilds it. Each Question goes to
 * EnglishTestInfoResponse$Question$$Parcelable and lastTest goes to EnglishTestResult$$Parcelable.
 * All three pass along one IdentityCollection, so an object reached twice within a single parcel
 * is stored once and read back as the same instance. read must follow write's order: questions,
 * description, lastTest, then the inherited _status and error.
 */
package com.velderex.model.network.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.velderex.model.network.data.EnglishTestResult$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EnglishTestInfoResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.velderex.model.network.data.response.EnglishTestInfoResponse>
{

  private com.velderex.model.network.data.response.EnglishTestInfoResponse englishTestInfoResponse$$0;

  public EnglishTestInfoResponse$$Parcelable(com.velderex.model.network.data.response.EnglishTestInfoResponse englishTestInfoResponse$$2) {
    englishTestInfoResponse$$0 = englishTestInfoResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    EnglishTestInfoResponse$$Parcelable.write(englishTestInfoResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * The first int is the back-reference key. When getKey finds the object (not -1), only that key
   * is written and nothing else.
   */
  public static void write(com.velderex.model.network.data.response.EnglishTestInfoResponse englishTestInfoResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int mapping$$0 = identityMap$$0 .getKey(englishTestInfoResponse$$1);
    if (mapping$$0 != (-1)) {
      parcel$$1.writeInt(mapping$$0);
      return ;
    }
    parcel$$1.writeInt(identityMap$$0 .put(englishTestInfoResponse$$1));
    // The list length doubles as a null marker: -1 means null and 0 means an empty list. For
    // example, three questions write 3 and then three nested question records.
    if (englishTestInfoResponse$$1.questions == null) {
      parcel$$1 .writeInt(-1);
    } else {
      parcel$$1 .writeInt(englishTestInfoResponse$$1.questions.size());
      for (com.velderex.model.network.data.response.EnglishTestInfoResponse.Question question$$0 : englishTestInfoResponse$$1.questions) {
        EnglishTestInfoResponse$Question$$Parcelable.write(question$$0, parcel$$1, flags$$0, identityMap$$0);
      }
    }
    parcel$$1 .writeString(englishTestInfoResponse$$1.description);
    // The nested result record is placed inline between description and status, so read must call
    // its reader at the same point.
    EnglishTestResult$$Parcelable.write(englishTestInfoResponse$$1.lastTest, parcel$$1, flags$$0, identityMap$$0);
    // Same presence marker as the other wrappers: -1 for null, otherwise 1 and then the value.
    if (englishTestInfoResponse$$1._status == null) {
      parcel$$1 .writeInt(-1);
    } else {
      parcel$$1 .writeInt(1);
      parcel$$1 .writeInt(englishTestInfoResponse$$1._status);
    }
    parcel$$1 .writeInt(englishTestInfoResponse$$1.error);
  }

  @Override
  public com.velderex.model.network.data.response.EnglishTestInfoResponse getParcel() {
    return englishTestInfoResponse$$0;
  }

  /**
   * Consumes exactly what write produced, in the same order. Any mismatch misreads every field
   * after it.
   */
  public static com.velderex.model.network.data.response.EnglishTestInfoResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int mapping$$1 = parcel$$3 .readInt();
    // A completed key returns the existing instance. A key that is still only reserved signals a
    // construction loop and throws.
    if (identityMap$$1 .containsKey(mapping$$1)) {
      if (identityMap$$1 .isReserved(mapping$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.velderex.model.network.data.response.EnglishTestInfoResponse) identityMap$$1 .get(mapping$$1));
    }
    // The response is registered before its nested questions and lastTest are read, so references
    // back to it inside them resolve to this object.
    int key$$0 = identityMap$$1 .reserve();
    com.velderex.model.network.data.response.EnglishTestInfoResponse englishTestInfoResponse$$3 = new com.velderex.model.network.data.response.EnglishTestInfoResponse();
    identityMap$$1 .put(key$$0, englishTestInfoResponse$$3);
    int size$$0 = parcel$$3 .readInt();
    ArrayList<com.velderex.model.network.data.response.EnglishTestInfoResponse.Question> list$$0;
    // A negative size restores null rather than an empty list, which keeps null and empty distinct
    // across the round trip.
    if (size$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<com.velderex.model.network.data.response.EnglishTestInfoResponse.Question>(size$$0);
      for (int i$$0 = 0; i$$0 < size$$0; i$$0 ++) {
        list$$0 .add(EnglishTestInfoResponse$Question$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    englishTestInfoResponse$$3.questions = list$$0;
    englishTestInfoResponse$$3.description = parcel$$3 .readString();
    englishTestInfoResponse$$3.lastTest = EnglishTestResult$$Parcelable.read(parcel$$3, identityMap$$1);
    // A negative marker gives null. Otherwise a second int holds the status.
    englishTestInfoResponse$$3._status = ((parcel$$3 .readInt() < 0) ? null : parcel$$3 .readInt());
    englishTestInfoResponse$$3.error = parcel$$3 .readInt();
    // The object is stored again under the parcel's own key so later back-references with that
    // number resolve here.
    identityMap$$1 .put(mapping$$1, englishTestInfoResponse$$3);
    return englishTestInfoResponse$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<EnglishTestInfoResponse$$Parcelable> CREATOR = new Parcelable.Creator<EnglishTestInfoResponse$$Parcelable>() {


    @Override
    public EnglishTestInfoResponse$$Parcelable[] newArray(int size) {
      return new EnglishTestInfoResponse$$Parcelable[size];
    }

    @Override
    public EnglishTestInfoResponse$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Every top-level unparcel gets a new identity map, so keys from one parcel never match
      // objects from another.
      return new EnglishTestInfoResponse$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }
  }
  ;
}
