// Stand-in for SignalP (not served by any registry): a plain rule, not the real predictor.
// Run as: java stubs/SignalP.java -trunc 70 -short -t gram+ proteins.fasta
// Prints one short-format line per protein of the FASTA. A signal peptide is an N-terminal
// hydrophobic stretch (best 8-residue Kyte-Doolittle window starting in residues 2-30, mean >= 2.0)
// followed 3-10 residues later by a small-residue cleavage site (A/G/S/C/T at -3 and -1).
// Writes no file.
import java.nio.file.*;

public class SignalP {
    static final String AA = "ARNDCQEGHILKMFPSTWYV";
    static final double[] KD = {1.8, -4.5, -3.5, -3.5, 2.5, -3.5, -3.5, -0.4, -3.2, 4.5, 3.8, -3.9, 1.9, 2.8, -1.6, -0.8, -0.7, -0.9, -1.3, 4.2};

    static double kd(char c) {
        int i = AA.indexOf(c);
        return i < 0 ? 0 : KD[i];
    }

    static boolean small(char c) {
        return "AGSCT".indexOf(c) >= 0;
    }

    public static void main(String[] args) throws Exception {
        int trunc = Integer.MAX_VALUE;
        // Only -trunc is read here; -t and -short are ignored, unlike SignalP, which picks its
        // networks by the organism group given with -t. This stub also never prints the '#' header
        // lines that SignalP's short output starts with.
        for (int i = 0; i < args.length - 1; i++)
            if (args[i].equals("-trunc")) trunc = Integer.parseInt(args[i + 1]);
        for (String entry : Files.readString(Path.of(args[args.length - 1])).split(">")) {
            if (entry.isBlank()) continue;
            String[] lines = entry.split("\n", 2);
            String name = lines[0].trim().split("\\s+")[0];
            String s = lines.length < 2 ? "" : lines[1].replaceAll("\\s", "").toUpperCase();
            s = s.substring(0, Math.min(trunc, s.length()));
            // best hydrophobic window
            double best = -5;
            int hEnd = 0;
            for (int st = 1; st <= 29 && st + 8 <= s.length(); st++) {
                double sum = 0;
                for (int k = st; k < st + 8; k++) sum += kd(s.charAt(k));
                if (sum / 8 > best) { best = sum / 8; hEnd = st + 8; }
            }
            // first cleavage site after it: pos is the first residue of the mature chain (1-based)
            int pos = 0;
            for (int c = hEnd + 3; c <= hEnd + 10 && c < s.length() && hEnd > 0; c++)
                if (small(s.charAt(c - 1)) && small(s.charAt(c - 3))) { pos = c + 1; break; }
            boolean signal = best >= 2.0 && pos > 0;
            double d = Math.max(0, Math.min(1, best / 3.5));
            double cmax = pos > 0 ? d : d / 2;
            double ymax = Math.sqrt(cmax * d);
            String f = signal ? "Y" : "N";
            System.out.println(String.format(java.util.Locale.ROOT,
                "%-20s %5.3f %3d %s %5.3f %3d %s %5.3f %3d %s %5.3f %s %5.3f %s %-20s %s %5.3f %3d %s %5.3f %s",
                name, cmax, pos, cmax >= 0.5 ? "Y" : "N", ymax, pos, ymax >= 0.5 ? "Y" : "N", d, Math.max(hEnd - 4, 0),
                d >= 0.5 ? "Y" : "N", d * 0.9, d * 0.9 >= 0.5 ? "Y" : "N", d, f,
                name, signal ? "S" : "Q", cmax, pos, f, d, f));
        }
    }
}
