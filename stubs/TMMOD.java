// Stand-in for TMMOD (not served by any registry): a plain rule, not the real predictor.
// Run as: java stubs/TMMOD.java MODEL proteins.fasta OUT ERR MODELDIR (only the FASTA is read)
// Prints one block per protein: seven '#' lines, its inside/TMhelix/outside segments, then "End".
// A helix is a 21-residue window with at least 14 hydrophobic residues (AVILMFWC) and at most one
// charged one (DEKR); the side before the first helix is inside when it holds at least as many K/R
// as the 15 residues after that helix (positive-inside rule). Writes no file.
import java.nio.file.*;
import java.util.*;

public class TMMOD {
    static int count(String s, int from, int to, String set) {
        int n = 0;
        for (int k = Math.max(from, 0); k < Math.min(to, s.length()); k++) if (set.indexOf(s.charAt(k)) >= 0) n++;
        return n;
    }

    public static void main(String[] args) throws Exception {
        for (String entry : Files.readString(Path.of(args[1])).split(">")) {
            if (entry.isBlank()) continue;
            String[] lines = entry.split("\n", 2);
            String name = lines[0].trim().split("\\s+")[0];
            String s = lines.length < 2 ? "" : lines[1].replaceAll("\\s", "").toUpperCase();
            List<int[]> helices = new ArrayList<>();
            for (int i = 0; i + 21 <= s.length(); i++)
                if (count(s, i, i + 21, "AVILMFWC") >= 14 && count(s, i, i + 21, "DEKR") <= 1) {
                    helices.add(new int[] {i + 1, i + 21});
                    i += 23;
                }
            StringBuilder segs = new StringBuilder();
            boolean in = helices.isEmpty()
                    || count(s, 0, helices.get(0)[0] - 1, "KR") >= count(s, helices.get(0)[1], helices.get(0)[1] + 15, "KR");
            int from = 1;
            for (int[] h : helices) {
                if (h[0] > from) segs.append(in ? "inside " : "outside ").append(from).append(' ').append(h[0] - 1).append('\n');
                segs.append("TMhelix ").append(h[0]).append(' ').append(h[1]).append('\n');
                from = h[1] + 1;
                in = !in;
            }
            if (from <= s.length()) segs.append(in ? "inside " : "outside ").append(from).append(' ').append(s.length()).append('\n');
            System.out.print("# Name > " + name + "\n# Length: " + s.length() + "\n# Number of predicted TMHs: " + helices.size()
                    + "\n# Model: " + args[0] + "\n# Window: 21\n# Hydrophobic residues per helix: 14\n# Charged residues per helix: 1\n"
                    + segs + "End\n\n");
        }
    }
}
