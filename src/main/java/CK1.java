public class CK1 {

    /**
     * Calculate NCD distance between img1 and img2
     * as (size(img1+img2)+size(img2+img1))/(size(img1+img1)+size(img2+img2)) - 1
     * @param img1 first image
     * @param img2 second image
     * @return distance between img1 and img2, or NaN when an encode fails
     */
    public static double calculateDistance(String img1, String img2){
        // Create all permutations of img1 and img2
        MPEGSize s1 = new MPEGSize(img1, img2);
        MPEGSize s2 = new MPEGSize(img2, img1);
        MPEGSize s3 = new MPEGSize(img1, img1);
        MPEGSize s4 = new MPEGSize(img2, img2);

        // Encode all permutations and save their sizes
        long size1 = s1.getMPEGSize();
        long size2 = s2.getMPEGSize();
        long size3 = s3.getMPEGSize();
        long size4 = s4.getMPEGSize();
        // -1 marks a failed encode and is no size
        if(size1<0 || size2<0 || size3<0 || size4<0){
            return Double.NaN;
        }

        // Calculate distance
        double distance = size1+size2;
        distance /= (size3+size4);
        distance -= 1;

        return distance;
    }
}
