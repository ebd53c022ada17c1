/*
 * Static file helpers for copying, deleting, reading and writing files, finding the external
 * storage path, and parsing XML into a DOM Document. No method throws checked exceptions. Failures
 * are logged through the shared EXLogger and reported through the return value instead: -1 or 0
 * from the channel copy, an empty string from readFile, and null from readXml.
 */
package com.huawei.deviceCloud.microKernel.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class FileUtil
{
    /**
     * One logger instance is shared by all helpers in this class.
     */
    private static EXLogger logger = EXLogger.getInstance();
    
    /**
     * 
     * 将文件后7位扩展名换成.jar，并复制一份到该路径
     * 
     * @param path
     * @return 新的.jar路径
     */
    public static String changeExtensionName(final String path)
    {
        //去文件后缀，
        final File file = new File(path);
        // Example: "/p/x.plugin" becomes "/p/x.jar". Any path shorter than seven characters makes
        // substring throw. The new path is returned even when the source is missing and nothing
        // was copied.
        String purePluginPath = path.substring(0, path.length() - 7) + ".jar";
        
        if (file.exists())
        {
            File newFile = new File(purePluginPath);
            // A bare file name has no parent, so no copy is made.
            if (newFile.getParentFile() != null)
            {
                // The copy's size result is discarded, so a failed copy is not visible to the
                // caller.
                copyFile(file, newFile.getParentFile(), newFile.getName());
            }
        }
        return purePluginPath;
    }
    
    /**
     * 检查file是否存在
     * @param path
     * @return
     */
    public static boolean checkFileExist(final String path)
    {
        File file = new File(path);
        return file.exists();
    }
    
    public static long copyFile(final File oldFile, final File targetDir, final String newFileName)
    {
        // Return contract: -1 when a source, directory or name check fails, 0 when the copy
        // throws, otherwise the source size in bytes. For example, a 2048-byte file returns 2048.
        // An empty source also returns 0.
        long size = -1L;
        if (oldFile == null || (!oldFile.exists()))
        {
            return size;
        }
        
        if (targetDir == null || (!targetDir.exists()))
        {
            return size;
        }
        
        /*文件名*/
        if (newFileName == null)
        {
            return size;
        }
        
        FileChannel inFileChannel = null;
        FileChannel outFileChannel = null;
        
        try
        {
            inFileChannel = new FileInputStream(oldFile).getChannel();
            // FileOutputStream creates the target or truncates an existing one. The directory
            // itself was checked to exist above.
            outFileChannel = new FileOutputStream(new File(targetDir, newFileName)).getChannel();
            // The size is read before the transfer, so the return value is the source length.
            size = inFileChannel.size();
            inFileChannel.transferTo(0, inFileChannel.size(), outFileChannel);
        }
        catch (Exception e)
        {
            logger.e("Fail to copy file to ", newFileName, e);
            size = 0L;
        }
        finally
        {
            try
            {
                if (inFileChannel != null)
                {
                    inFileChannel.close();
                }
                if (outFileChannel != null)
                {
                    outFileChannel.close();
                }
            }
            catch (IOException e)
            {
                logger.e("Fail to close resources", e);
            }
        }
        return size;
    }
    
    /**
     * Copies in 5120-byte chunks until read returns -1. The input stream is closed here only after
     * a complete copy. If an exception occurs, the stream is left open for the caller.
     */
    public static void copyFile(InputStream stream, String toPath)
    {
        FileOutputStream fos = null;
        File toFile = new File(toPath);
        try
        {
            fos = new FileOutputStream(toFile);
            byte[] data = new byte[5 * 1024];
            int len = 0;
            while ((len = stream.read(data)) != -1)
            {
                fos.write(data, 0, len);
            }
            stream.close();
            fos.flush();
        }
        catch (Exception e)
        {
            logger.e("Fail to copyFile to ", toPath, e);
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * The boolean result of delete is ignored, so a failed delete is silent.
     */
    public static void delFile(final String strFileName)
    {
        File file = new File(strFileName);
        
        if (file.exists())
        {
            //如果文件存在，删除它
            file.delete();
        }
    }
    
    /**
     * Returns null when external storage is not in the mounted state.
     */
    public static String getSDPath()
    {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        
        if (sdCardExist)
        {
            
            /*得到SD卡所在的文件夹路径*/
            sdDir = Environment.getExternalStorageDirectory().toString();
        }
        return sdDir;
    }
    
    /**
     * readLine drops line terminators, and the lines are joined with nothing between them. For
     * example, "a\nb" returns "ab". An empty file or a read failure both return "".
     */
    public static String readFile(final String path)
    {
        
        BufferedReader bufferedReader = null;
        String result = "";
        try
        {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(path),
                    "utf-8"));
            
            StringBuffer buffer = new StringBuffer("");
            String line = "";
            while ((line = bufferedReader.readLine()) != null)
            {
                buffer.append(line);
            }
            result = buffer.toString();
        }
        catch (IOException e)
        {
            logger.e("Fail to readFile ", path, e);
        }
        finally
        {
            try
            {
                if (bufferedReader != null)
                {
                    bufferedReader.close();
                }
            }
            catch (IOException e)
            {
                logger.e("Fail to close ", path, e);
            }
        }
        
        return result;
    }
    
    /**
     * 
     * 通过  文件名 读取资源返回document对象
     * 
     * @param fileName
     * @return
     */
    public static Document readXml(final String fileName)
    {
        Document docResult = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try
        {
            // Turning off entity expansion and rejecting DOCTYPE declarations keeps the parser
            // from resolving entities defined in the document.
            factory.setIgnoringElementContentWhitespace(true);
            factory.setExpandEntityReferences(false);
            try
            {
                // With this feature on, any file containing a DOCTYPE fails to parse, and readXml
                // returns null.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException e)
            {
                // 解析器不支持该特性时继续解析
            }
            // Any failure, including a missing file, returns null, so callers must check for it.
            docResult = factory.newDocumentBuilder().parse(new File(fileName));
        }
        catch (Exception e)
        {
            logger.e("Fail to readXml ", fileName, e);
        }
        return docResult;
    }
    
    /**
     * 
     * 写入文件
     */
    public static void writeFile(final String path, final String name, final String content)
    {
        // The directory path must already exist. An existing file with this name is overwritten,
        // not appended to.
        File file = new File(path, name);
        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try
        {
            fos = new FileOutputStream(file);
            // The content is encoded as UTF-8, which matches what readFile expects when it reads
            // the file back.
            bw = new BufferedWriter(new OutputStreamWriter(fos, "utf-8"));
            bw.write(content);
        }
        catch (IOException e)
        {
            logger.e("Fail to writeFile to ", path, " ", name, e);
        }
        finally
        {
            try
            {
                if (bw != null)
                {
                    // Closing the writer also closes fos. The second close on fos has no further
                    // effect.
                    bw.close();
                }
                
                if (fos != null)
                {
                    fos.close();
                }
            }
            catch (IOException e)
            {
                logger.e("Fail to close ", path, " ", name, e);
            }
        }
    }
}
