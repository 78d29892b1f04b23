// Stand-in for TMHMM (not served by any registry): a plain rule, not the real predictor.
// Run as: java stubs/TMHMM.java --workdir=DIR proteins.fasta
// Prints one block per protein: five '#' lines, then one "name stub side start end" line per
// segment. A helix is the best 19-residue window of each run of windows whose mean Kyte-Doolittle
// hydropathy is >= 1.6; the N-terminus is inside unless the 15 residues after the first helix hold
// more K/R than the segment before it (positive-inside rule). Writes no file.
import java.nio.file.*;
import java.util.*;

public class TMHMM {
    static final String AA = "ARNDCQEGHILKMFPSTWYV";
    static final double[] KD = {1.8, -4.5, -3.5, -3.5, 2.5, -3.5, -3.5, -0.4, -3.2, 4.5, 3.8, -3.9, 1.9, 2.8, -1.6, -0.8, -0.7, -0.9, -1.3, 4.2};

    static double mean(String s, int from) {
        double sum = 0;
        for (int k = from; k < from + 19; k++) sum += AA.indexOf(s.charAt(k)) < 0 ? 0 : KD[AA.indexOf(s.charAt(k))];
        return sum / 19;
    }

    static long positives(String s, int from, int to) {
        return s.substring(Math.max(from, 0), Math.min(to, s.length())).chars().filter(c -> c == 'K' || c == 'R').count();
    }

    public static void main(String[] args) throws Exception {
        for (String entry : Files.readString(Path.of(args[args.length - 1])).split(">")) {
            if (entry.isBlank()) continue;
            String[] lines = entry.split("\n", 2);
            String name = lines[0].trim().split("\\s+")[0];
            String s = lines.length < 2 ? "" : lines[1].replaceAll("\\s", "").toUpperCase();
            List<Integer> starts = new ArrayList<>();
            for (int i = 0; i + 19 <= s.length(); i++) {
                if (mean(s, i) < 1.6) continue;
                int best = i;
                for (; i + 19 <= s.length() && mean(s, i) >= 1.6; i++) if (mean(s, i) > mean(s, best)) best = i;
                if (starts.isEmpty() || best > starts.get(starts.size() - 1) + 19) starts.add(best);
            }
            boolean in = starts.isEmpty() || positives(s, 0, starts.get(0)) >= positives(s, starts.get(0) + 19, starts.get(0) + 34);
            StringBuilder segs = new StringBuilder();
            int from = 1;
            for (int st : starts) {
                if (st + 1 > from) segs.append(name + "\tstub\t" + (in ? "inside" : "outside") + "\t" + from + "\t" + st + "\n");
                segs.append(name + "\tstub\tTMhelix\t" + (st + 1) + "\t" + (st + 19) + "\n");
                from = st + 20;
                in = !in;
            }
            if (from <= s.length()) segs.append(name + "\tstub\t" + (in ? "inside" : "outside") + "\t" + from + "\t" + s.length() + "\n");
            // Of the '#' lines, only Length and Number of predicted TMHs match TMHMM's long
            // output. TMHMM's expected-residue and N-in probability lines are absent, and Window,
            // Helix threshold and N-terminus lines appear in their place.
            System.out.print("# " + name + " Length: " + s.length() + "\n# " + name + " Number of predicted TMHs: " + starts.size()
                    + "\n# " + name + " Window: 19\n# " + name + " Helix threshold: 1.6\n# " + name + " N-terminus: " + (segs.indexOf("\tinside\t1\t") >= 0 ? "in" : "out")
                    + "\n" + segs);
        }
    }
}
