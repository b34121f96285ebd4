/*
 * Lets an EnglishTestData travel through an Android Parcel using Parceler's wrapper scheme.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write or
 * read, which tag every object with an int key so an instance already seen in the same pass is
 * written or returned by key. The layout is the key, orderId, a question count (-1 for null)
 * followed by each question, then testId, and read must consume exactly that sequence.
 */
package com.velderex.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velderex.model.network.data.response.EnglishTestInfoResponse;
import com.velderex.model.network.data.response.EnglishTestInfoResponse$Question$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EnglishTestData$$Parcelable implements Parcelable, ParcelWrapper<EnglishTestData> {
  private EnglishTestData englishTestData$$0;

  public EnglishTestData$$Parcelable(EnglishTestData englishTestData$$2) {
    englishTestData$$0 = englishTestData$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(englishTestData$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(EnglishTestData englishTestData$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
    // getKey gives -1 for an object not yet recorded; any other value means this instance was
    // already written in this pass, so only its key goes out.
    int identity$$0 = identityCollection$$0.getKey(englishTestData$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put records the instance and returns its new key, written ahead of the fields so read can
      // register the object.
      parcel$$1.writeInt(identityCollection$$0.put(englishTestData$$1));
      parcel$$1.writeLong(englishTestData$$1.orderId);
      if (englishTestData$$1.questions == null) {
        // -1 marks a null list, kept apart from an empty list, which writes size 0 and no
        // elements.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(englishTestData$$1.questions.size());
        for (EnglishTestInfoResponse.Question question$$0 : englishTestData$$1.questions) {
          EnglishTestInfoResponse$Question$$Parcelable.write(question$$0, parcel$$1, flags, identityCollection$$0);
        }
      }
      parcel$$1.writeLong(englishTestData$$1.testId);
    }
  }

  @Override
  public EnglishTestData getParcel() {
    return englishTestData$$0;
  }

  public static final Parcelable.Creator<EnglishTestData$$Parcelable> CREATOR = new Parcelable.Creator<EnglishTestData$$Parcelable>() {
    public EnglishTestData$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each unparcel starts a new IdentityCollection, so shared instances are matched only within
      // one parcel read.
      return new EnglishTestData$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public EnglishTestData$$Parcelable[] newArray(int size) {
      return new EnglishTestData$$Parcelable[size];
    }
  };

  public static EnglishTestData read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known key returns the instance read earlier, so shared references come back shared; a key
    // still marked reserved cannot be resolved and stops the read with ParcelerRuntimeException.
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EnglishTestData) identityCollection$$1.get(identity$$1);
    } else {
      // The empty object is registered before its fields are read, so nested reads that refer back
      // to it can resolve it.
      int key$$0 = identityCollection$$1.reserve();
      EnglishTestData englishTestData$$7;
      englishTestData$$7 = new EnglishTestData();
      identityCollection$$1.put(key$$0, englishTestData$$7);
      englishTestData$$7.orderId = parcel$$3.readLong();
      List<EnglishTestInfoResponse.Question> list$$0;
      int int$$0;
      int$$0 = parcel$$3.readInt();
      // A negative count restores null; otherwise the list is presized, and a count of 3 reads
      // exactly three questions.
      if (int$$0 < 0) {
        list$$0 = null;
      } else {
        list$$0 = new ArrayList<EnglishTestInfoResponse.Question>(int$$0);
        for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
          list$$0.add(EnglishTestInfoResponse$Question$$Parcelable.read(parcel$$3, identityCollection$$1));
        }
      }
      englishTestData$$7.questions = list$$0;
      englishTestData$$7.testId = parcel$$3.readLong();
      // Stored again under the key read from the parcel, so later references carrying that key get
      // this same instance.
      identityCollection$$1.put(identity$$1, englishTestData$$7);
      return englishTestData$$7;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
