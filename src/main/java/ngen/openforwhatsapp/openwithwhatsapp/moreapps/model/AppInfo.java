package ngen.openforwhatsapp.openwithwhatsapp.moreapps.model;

/**
 * One app of the More Apps list, with the values read under the ApiConstants keys.
 */
public class AppInfo {

    public String id;
    public String appName;
    public String packageName;
    public String iconUrl;
    public String imageUrl;
    public String companyId;
    public String companyName;
    public String description;

}
