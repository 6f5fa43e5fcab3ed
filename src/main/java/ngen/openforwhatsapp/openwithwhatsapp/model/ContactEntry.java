/*
 * Plain row holder; favorite is filled only for WhatsApp-table rows.
 */
package ngen.openforwhatsapp.openwithwhatsapp.model;

public class ContactEntry {

    public int id;
    public String number;
    public String name;
    public int favorite;

}
