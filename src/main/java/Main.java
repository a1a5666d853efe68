/*
 * Command-line entry that prints CK1 distances: for two paths it prints one value, and for a
 * directory it compares each image ImageIO can decode with each such image, itself included,
 * printing every pair and then the smallest nonzero distance. Files for which ImageIO.read returns
 * null or throws IIOException are skipped in both loops.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;

public class Main {

    public static void main(String[] args) throws IOException {
        if(args.length==2){
            // Distance between two images
            System.out.println(CK1.calculateDistance(args[0], args[1]));
        }else if(args.length==1){
            // Distance matrix of all pictures in single directory
            File d = new File(args[0]);
            if(d.isDirectory()){
                String minStr = "";
                // Large start value so the first qualifying distance replaces it; if none
                // qualifies, minStr stays empty.
                double minD = 9999999.0;
                for(File f : d.listFiles()){
                    try {
                        BufferedImage img1 = ImageIO.read(f);
                        if (img1 == null) {
                            continue;
                        }
                    } catch(IIOException e){
                        continue;
                    }
                    for(File f2 : d.listFiles()){
                        try {
                            BufferedImage img2 = ImageIO.read(f2);
                            if (img2 == null) {
                                continue;
                            }
                        } catch(IIOException e){
                            continue;
                        }
                        double dis = CK1.calculateDistance(f.getPath(), f2.getPath());
                        System.out.println("d("+f.getName()+","+f2.getName()+") = "+dis);
                        // A NaN from a failed encode fails this comparison and never becomes the
                        // minimum; zero is skipped so self-pairs such as (a,a), which compare a+a
                        // encodes against each other, do not win.
                        if(dis < minD && dis!=0){
                            minD = dis;
                            minStr = "d("+f.getName()+","+f2.getName()+") = "+dis;
                        }
                    }
                    // A blank line ends each row of the matrix.
                    System.out.println("");
                }

                System.out.println("\n\nMinimum:\n"+minStr);
            }
        }else{
            System.out.println("Usage:\n./program [img1.png] [img2.png]\n./program [directory]");
        }
    }
}
