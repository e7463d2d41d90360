import java.util.ResourceBundle;

public class OiActionGeneralRes {

    private static ResourceBundle res = ResourceBundle.getBundle("libRes");

    // the string meant for run time (the key plus "_runtime") where there is one, else the key's own
    public static String getString(String key)
    {
        if (res.containsKey(key + "_runtime"))
            return res.getString(key + "_runtime");
        return res.getString(key);
    }

}
