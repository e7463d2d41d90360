public class OiClusterList {

    /*
     * The cluster nodes the installer was given for this session ('|'-separated with a trailing '|',
     * this machine first) from its setting oracle.installer.clusterNodes; null when it is not set.
     */
    public static String getClusterList()
    {
        return System.getProperty("oracle.installer.clusterNodes");
    }

}
