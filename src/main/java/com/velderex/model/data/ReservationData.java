/*
 * Holds a reservation request as public mutable fields: the product id, the child's and parent's
 * names, parent phone and email, the child's birthday as a string, and two flags, all read and
 * written one field at a time by ReservationData$$Parcelable.
 */
package com.velderex.model.data;

import org.parceler.Parcel;

@Parcel
public class ReservationData {
    public String productId;
    public String childFirstName;
    public String childLastName;
    public String childPatronymic;
    public String parentFirstName;
    public String parentLastName;
    public String parentPatronymic;
    public String parentPhone;
    public String parentEmail;
    public String childBirthday;
    public boolean withSubsidy;
    public boolean saveChild;

    /**
     * ReservationData$$Parcelable.read needs this constructor to create an empty object before
     * setting each field.
     */
    public ReservationData() {

    }

    /**
     * productId has no parameter here, so it stays null until assigned directly.
     */
    public ReservationData(String childFirstName, String childLastName, String childPatronymic,
                           String parentFirstName, String parentLastName, String parentPatronymic,
                           String parentPhone, String parentEmail,
                           String childBirthday, boolean withSubsidy, boolean saveChild

    ) {
        this.childFirstName = childFirstName;
        this.childLastName = childLastName;
        this.childPatronymic = childPatronymic;
        this.parentFirstName = parentFirstName;
        this.parentLastName = parentLastName;
        this.parentPatronymic = parentPatronymic;
        this.parentPhone = parentPhone;
        this.parentEmail = parentEmail;
        this.childBirthday = childBirthday;
        this.withSubsidy = withSubsidy;
        this.saveChild = saveChild;
    }
}
