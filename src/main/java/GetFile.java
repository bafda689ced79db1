/*
 * Checks that a named file can be opened and records its canonical path in one of three static
 * slots picked by type "anc", "left" or "right". exists stores the type, tries fileInCWD, and
 * after FileNotFoundException tries fileInMRDir; failures open a dialog naming the file or path.
 * Every field is static, so all calls share fileType, fullPath and the slots.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GetFile
 {
   static String MRDir = MRConstants.getMRInstalledDir() + File.separator;
   static String cwd = System.getProperty("user.dir")+ File.separator;

   static String ancFile = "";
   static String leftFile = "";
   static String rightFile = "";
   static FileInputStream fis;
   static String fileType = "";
   static String fullPath = "";


   /**
    * True when either attempt opened the file; a name missing both times shows FOFDialog(base) and
    * returns false.
    */
   public static boolean exists(String base, String type)
    {
      fileType = type;

      boolean firstTest = false;
      boolean secondTest = false;
 
      try {
          firstTest = fileInCWD(base);

      } catch(FileNotFoundException e){
          try {
              secondTest = fileInMRDir(base);
          } catch (FileNotFoundException ee){
              NewMergeDialog.FOFDialog(base);
          } catch (IOException eee){
              NewMergeDialog.COFDialog(fullPath);
          }
          
      } catch(IOException e){
          NewMergeDialog.COFDialog(fullPath);
      }
      return firstTest || secondTest;
    }

   static boolean fileInMRDir(String test) throws FileNotFoundException, IOException
    {
       fullPath = test;
       File testFile = new File(fullPath);
       fis = new FileInputStream(testFile);
       fis.close();

       setFilePath(testFile);
       return true;
    }

   static boolean fileInCWD(String test) throws FileNotFoundException, IOException
    {
       fullPath = test;
       File testFile = new File(fullPath);
       fis = new FileInputStream(testFile);
       fis.close();
       setFilePath(testFile);
       return true;
    }

  public static void setFilePath(File f) throws IOException
   {
       // Any other type string records nothing, yet the caller still reports success.
       if(fileType.equals("anc")) 
          ancFile = f.getCanonicalPath();
       else if(fileType.equals("left"))
          leftFile = f.getCanonicalPath();
       else if(fileType.equals("right"))
          rightFile = f.getCanonicalPath();
   }

   public static String getAncFile()
   {
       return ancFile;
   }

   public static String getLeftFile()
   {
       return leftFile;
   }

   public static String getRightFile()
   {
       return rightFile;
   }


}
