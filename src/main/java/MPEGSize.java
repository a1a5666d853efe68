import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class MPEGSize {
    public static final String TMP_OUTPUT_PATH = "/tmp/";
    private String image1;
    private String image2;
    private String rndFilename;

    /**
     * Construction initializing every important variable and creating an output filename
     * @param img1 first image
     * @param img2 second image
     */
    public MPEGSize(String img1, String img2){
        image1 = img1;
        image2 = img2;
        // The name is a random integer from 0 to 99999, picked once per instance and reused by
        // each encode.
        rndFilename = TMP_OUTPUT_PATH+(int)(Math.random()*100000)+".mp4";
    }

    /**
     * Call mencoder via cli and let it encode both images into a video
     * @return size of the video generated with mencoder, or -1 on I/O error or a failed encode
     */
    public long getMPEGSize(){
        try {
            // Create image and get width / height
            BufferedImage bi = ImageIO.read(new File(image1));
            // mencoder is told the frames are PNG, so both images reach it as PNG copies
            File frame1 = File.createTempFile("frame", ".png");
            File frame2 = File.createTempFile("frame", ".png");
            frame1.deleteOnExit();
            frame2.deleteOnExit();
            ImageIO.write(bi, "png", frame1);
            ImageIO.write(ImageIO.read(new File(image2)), "png", frame2);

            // Create arguments and run them over cli (for more information look at help page of mencoder)
            String[] execArgs = {"mencoder", "mf://"+frame1+","+frame2, "-mf", "w="+bi.getWidth()+":h="+bi.getHeight()+":fps=25:type=png", "-ovc", "lavc", "-lavcopts", "vcodec=mpeg1video", "-oac", "copy", "-o", rndFilename};
            // Both frames get the first image's width and height. The array form passes each
            // argument as-is, with no shell splitting.
            Process p=Runtime.getRuntime().exec(execArgs);

            // Wait for termination and print warning on error
            boolean failed = false;
            try {
                // Blocking here lets mencoder finish writing before the size is read. A nonzero
                // exit is reported and makes the size -1.
                if(p.waitFor()!=0){
                    System.out.println("ERROR!");
                    failed = true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            frame1.delete();
            frame2.delete();

            // Open encoded file and get size (and delete it again)
            File f = new File(rndFilename);
            // A missing output file reads as length 0, not -1.
            long size = f.length();
            // The file is removed right after measuring, so later encodes with this instance start
            // from no file.
            f.delete();
            return failed ? -1 : size;
        }catch (IOException e){
            e.printStackTrace();
        }
        return -1;
    }
}
