package welvevex.familyphotoframe.SplashExit.config;

/** Where EditActivity saves the composed pictures, and the path of the last one saved. */
public class StorageConfig {

    /** The app's folder under external storage. */
    public static String folderName = "FamilyPhotoFrame";

    /** The absolute path of the last saved JPEG; ShareActivity shares it. */
    public static String savedPath;
}
