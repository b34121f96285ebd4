/*
 * Plain holder for contact info text, a map URL string and a list of Contact entries.
 */
package com.velderex.model.network.data.response;

import com.velderex.model.data.contact.Contact;

import java.util.List;

public class ContactsResponse {

    public String info;
    public String mapUrl;
    public List<Contact> contacts;
}
