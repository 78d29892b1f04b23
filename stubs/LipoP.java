// Stand-in for LipoP (not served by any registry): a plain rule, not the real predictor.
// Run as: java stubs/LipoP.java --workdir=DIR protein.fasta
// Prints one "# name CLASS score=.. margin=.." line per protein of the FASTA:
// SpII (lipoprotein) when a lipobox [LVIAM][ASTVI][GAS]C, its Cys at residue 13-36, follows a
// hydrophobic stretch (mean Kyte-Doolittle >= 1.5 over the 8 residues before the box); cleavage is
// before the Cys. SpI when an N-terminal hydrophobic window (mean >= 2.0) is followed by an A-x-A
// site; CYT otherwise. Writes no file.
import java.nio.file.*;

public class LipoP {
    static final String AA = "ARNDCQEGHILKMFPSTWYV";
    static final double[] KD = {1.8, -4.5, -3.5, -3.5, 2.5, -3.5, -3.5, -0.4, -3.2, 4.5, 3.8, -3.9, 1.9, 2.8, -1.6, -0.8, -0.7, -0.9, -1.3, 4.2};

    static double mean(String s, int from, int to) {
        double sum = 0;
        for (int k = from; k < to; k++) sum += AA.indexOf(s.charAt(k)) < 0 ? 0 : KD[AA.indexOf(s.charAt(k))];
        return sum / (to - from);
    }

    public static void main(String[] args) throws Exception {
        for (String entry : Files.readString(Path.of(args[args.length - 1])).split(">")) {
            if (entry.isBlank()) continue;
            String[] lines = entry.split("\n", 2);
            String name = lines[0].trim().split("\\s+")[0];
            String s = lines.length < 2 ? "" : lines[1].replaceAll("\\s", "").toUpperCase();
            String line = null;
            for (int c = 12; c <= 35 && c + 1 < s.length() && line == null; c++) {
                if (s.charAt(c) == 'C' && "LVIAM".indexOf(s.charAt(c - 3)) >= 0 && "ASTVI".indexOf(s.charAt(c - 2)) >= 0
                        && "GAS".indexOf(s.charAt(c - 1)) >= 0 && mean(s, c - 11, c - 3) >= 1.5) {
                    double score = 5 + 3 * mean(s, c - 11, c - 3);
                    line = String.format(java.util.Locale.ROOT, "# %s SpII score=%.2f margin=%.2f cleavage=%d-%d Pos+2=%c",
                            name, score, score - 5, c, c + 1, s.charAt(c + 1));
                }
            }
            double best = -5;
            int hEnd = 0;
            for (int st = 1; st <= 29 && st + 8 <= s.length(); st++)
                if (mean(s, st, st + 8) > best) { best = mean(s, st, st + 8); hEnd = st + 8; }
            for (int c = hEnd + 3; c <= hEnd + 10 && c + 1 < s.length() && line == null && best >= 2.0; c++) {
                if (s.charAt(c - 1) == 'A' && s.charAt(c - 3) == 'A') {
                    line = String.format(java.util.Locale.ROOT, "# %s SpI score=%.2f margin=%.2f cleavage=%d-%d Pos+2=%c",
                            name, 3 * best, 3 * best - 2, c, c + 1, s.charAt(c + 1));
                }
            }
            if (line == null)
                line = String.format(java.util.Locale.ROOT, "# %s CYT score=%.2f margin=%.2f", name, 2 + Math.max(0, -best), 1 + Math.max(0, -best));
            System.out.println(line);
        }
    }
}
