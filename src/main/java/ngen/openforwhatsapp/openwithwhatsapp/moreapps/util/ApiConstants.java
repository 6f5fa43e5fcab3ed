/*
 * Names the list endpoint, the company id sent to it, and the JSON keys that AppListActivity reads
 * from each app entry. The fields are public static but not final, so code can reassign them at
 * run time.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps.util;

public class ApiConstants {
    public static String listUrl="http://apps-service.example/MoreApps/webservices/get_company_detail.php";
    public static String companyId="5";
    public static String dataKey="Data";
    public static String idKey="id";
    public static String appNameKey ="app_name";
    public static String packageNameKey ="package_name";
    public static String iconUrlKey ="icon_url";
    public static String imageUrlKey ="image_url";
    public static String companyIdKey ="company_id";
    public static String companyNameKey ="company_name";
    public static String descriptionKey ="description";



}
