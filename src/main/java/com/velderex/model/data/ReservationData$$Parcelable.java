/*
 * Lets a ReservationData cross an Android Parcel with Parceler's identity scheme: write emits an
 * int key, then ten strings and two booleans, and read rebuilds the object by consuming that same
 * sequence. A repeated instance within one pass is written as its key only and read back as the
 * same object. The field order here follows neither the declaration nor the constructor, so write
 * and read must be edited together; moving one line shifts every later value into the wrong field.
 */
package com.velderex.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReservationData$$Parcelable implements Parcelable, ParcelWrapper<ReservationData> {
  private ReservationData reservationData$$0;

  public ReservationData$$Parcelable(ReservationData reservationData$$2) {
    reservationData$$0 = reservationData$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(reservationData$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ReservationData reservationData$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
    // getKey gives -1 for an unseen object; any other value means it was already written in this
    // pass, so only the key is emitted.
    int identity$$0 = identityCollection$$0.getKey(reservationData$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
                                                                                                // The key from put precedes the fields so read can
                                                                                                // register the object under it.
                                                                                                parcel$$1.writeInt(identityCollection$$0.put(reservationData$$1));
                                                                // writeString keeps null apart from the empty
                                                                // string, so unset names or contact details come
                                                                // back as null.
                                                                parcel$$1.writeString(reservationData$$1.parentFirstName);
                                                parcel$$1.writeString(reservationData$$1.childPatronymic);
                                                parcel$$1.writeString(reservationData$$1.parentEmail);
                                                parcel$$1.writeString(reservationData$$1.parentLastName);
                                parcel$$1.writeString(reservationData$$1.productId);
                                parcel$$1.writeString(reservationData$$1.parentPatronymic);
					// Booleans travel as ints, 1 for true and 0 for false; saveChild true then
					// withSubsidy false writes 1 then 0.
					parcel$$1.writeInt(reservationData$$1.saveChild ? 1 : 0);
					parcel$$1.writeInt(reservationData$$1.withSubsidy ? 1 : 0);
                                parcel$$1.writeString(reservationData$$1.childLastName);
                                parcel$$1.writeString(reservationData$$1.childFirstName);
                                parcel$$1.writeString(reservationData$$1.childBirthday);
                                parcel$$1.writeString(reservationData$$1.parentPhone);
          }
  }

  @Override
  public ReservationData getParcel() {
    return reservationData$$0;
  }

  public static final Parcelable.Creator<ReservationData$$Parcelable> CREATOR = new Parcelable.Creator<ReservationData$$Parcelable>() {
    public ReservationData$$Parcelable createFromParcel(Parcel parcel$$2) {
      // A fresh IdentityCollection per unparcel means sharing is tracked only within this one
      // read.
      return new ReservationData$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public ReservationData$$Parcelable[] newArray(int size) {
      return new ReservationData$$Parcelable[size];
    }
  };

  public static ReservationData read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known key returns the earlier instance; a key still reserved cannot be resolved and ends
    // the read with ParcelerRuntimeException.
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ReservationData) identityCollection$$1.get(identity$$1);
    } else {
      // The empty object is registered before its fields are read so nested lookups of it can
      // succeed.
      int key$$0 = identityCollection$$1.reserve();
      ReservationData reservationData$$7;
      reservationData$$7 = new ReservationData();
      identityCollection$$1.put(key$$0, reservationData$$7);
                                                                                // Reads mirror write order exactly: parentFirstName,
                                                                                // childPatronymic, parentEmail, parentLastName,
                                                                                // productId, parentPatronymic, the two flags, then
                                                                                // the remaining four strings.
                                                                                reservationData$$7.parentFirstName = parcel$$3.readString();
                                                            reservationData$$7.childPatronymic = parcel$$3.readString();
                                                            reservationData$$7.parentEmail = parcel$$3.readString();
                                                            reservationData$$7.parentLastName = parcel$$3.readString();
                                reservationData$$7.productId = parcel$$3.readString();
                                reservationData$$7.parentPatronymic = parcel$$3.readString();
		// Only exactly 1 reads as true; any other int becomes false.
		reservationData$$7.saveChild = parcel$$3.readInt() == 1;
		reservationData$$7.withSubsidy = parcel$$3.readInt() == 1;
                                reservationData$$7.childLastName = parcel$$3.readString();
                                reservationData$$7.childFirstName = parcel$$3.readString();
                                reservationData$$7.childBirthday = parcel$$3.readString();
                                reservationData$$7.parentPhone = parcel$$3.readString();
                  // Stored again under the key from the parcel so later references with that key
                  // return this instance.
                  identityCollection$$1.put(identity$$1, reservationData$$7);
      return reservationData$$7;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
