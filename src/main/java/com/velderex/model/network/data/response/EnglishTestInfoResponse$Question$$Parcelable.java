/*
 * Writes an EnglishTestInfoResponse.Question into a Parcel and reads it back.
 * EnglishTestInfoResponse$$Parcelable uses it for each list entry, and it also works alone through
 * CREATOR. A record is an identity key, then the string list a, then q and id. read consumes them
 * in that order and shares its caller's IdentityCollection, so a repeated instance is written
 * once.
 */
package com.velderex.model.network.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EnglishTestInfoResponse$Question$$Parcelable
    implements Parcelable, ParcelWrapper<com.velderex.model.network.data.response.EnglishTestInfoResponse.Question>
{

  private com.velderex.model.network.data.response.EnglishTestInfoResponse.Question question$$0;

  public EnglishTestInfoResponse$Question$$Parcelable(com.velderex.model.network.data.response.EnglishTestInfoResponse.Question question$$2) {
    question$$0 = question$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    EnglishTestInfoResponse$Question$$Parcelable.write(question$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If the question was already written in this pass, only its key goes out. The -1 result means
   * it is new.
   */
  public static void write(com.velderex.model.network.data.response.EnglishTestInfoResponse.Question question$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int mapping$$0 = identityMap$$0 .getKey(question$$1);
    if (mapping$$0 != (-1)) {
      parcel$$1.writeInt(mapping$$0);
      return ;
    }
    parcel$$1.writeInt(identityMap$$0 .put(question$$1));
    // -1 marks a null list, otherwise the count followed by each string. For example, ["x", "y"]
    // is written as 2, "x", "y". writeString also accepts null elements.
    if (question$$1.a == null) {
      parcel$$1 .writeInt(-1);
    } else {
      parcel$$1 .writeInt(question$$1.a.size());
      for (java.lang.String string$$0 : question$$1.a) {
        parcel$$1 .writeString(string$$0);
      }
    }
    parcel$$1 .writeString(question$$1.q);
    parcel$$1 .writeString(question$$1.id);
  }

  @Override
  public com.velderex.model.network.data.response.EnglishTestInfoResponse.Question getParcel() {
    return question$$0;
  }

  /**
   * Must read in the same order as write: key, list, q, id.
   */
  public static com.velderex.model.network.data.response.EnglishTestInfoResponse.Question read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int mapping$$1 = parcel$$3 .readInt();
    // A finished key returns the earlier instance. A reserved one means a loop and aborts with an
    // exception.
    if (identityMap$$1 .containsKey(mapping$$1)) {
      if (identityMap$$1 .isReserved(mapping$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.velderex.model.network.data.response.EnglishTestInfoResponse.Question) identityMap$$1 .get(mapping$$1));
    }
    // The empty question is registered before its fields are filled in.
    int key$$0 = identityMap$$1 .reserve();
    com.velderex.model.network.data.response.EnglishTestInfoResponse.Question question$$3 = new com.velderex.model.network.data.response.EnglishTestInfoResponse.Question();
    identityMap$$1 .put(key$$0, question$$3);
    int size$$0 = parcel$$3 .readInt();
    java.util.ArrayList<java.lang.String> list$$0;
    // A negative count gives back null, and zero gives an empty list.
    if (size$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<java.lang.String>(size$$0);
      for (int i$$0 = 0; i$$0 < size$$0; i$$0 ++) {
        list$$0 .add(parcel$$3 .readString());
      }
    }
    question$$3.a = list$$0;
    question$$3.q = parcel$$3 .readString();
    question$$3.id = parcel$$3 .readString();
    // Also stored under the parcel's key so later back-references find it.
    identityMap$$1 .put(mapping$$1, question$$3);
    return question$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<EnglishTestInfoResponse$Question$$Parcelable> CREATOR = new Parcelable.Creator<EnglishTestInfoResponse$Question$$Parcelable>() {


    @Override
    public EnglishTestInfoResponse$Question$$Parcelable[] newArray(int size) {
      return new EnglishTestInfoResponse$Question$$Parcelable[size];
    }

    @Override
    public EnglishTestInfoResponse$Question$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Standalone unparcelling starts with an empty identity map.
      return new EnglishTestInfoResponse$Question$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }
  }
  ;
}
