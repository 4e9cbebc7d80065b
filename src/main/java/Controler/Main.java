/*
 * Chooses between a graphical and a terminal run from the command-line arguments. With no
 * arguments it prints the option list and opens the Swing window. Otherwise it reads option/value
 * pairs into local settings and checks that the ontology path names an existing regular file. It
 * then derives a default output path if none was given, hands everything to
 * Ontology.instanceGeneratorProcedure, and prints the returned instance count with the elapsed
 * time.
 */
package Controler;

import View.View_2;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Paths;

public class Main {

    public static void main(String[] args) {
        // An empty argument array is the only trigger for the graphical mode; any argument at all,
        // even an unknown one, selects terminal mode.
        if (args.length == 0) {
            //graphical mode
            System.out.println("--Starting graphical Mode--");
            System.out.println("This generator can be launched without view"
                    + " with the following arguments:");
            System.out.println("--file or -F : The Path to the ontology");
            System.out.println("--number or -N : the "
                    + "number of instances to generate (default : 3");
            System.out.println("--limit or -L : The maximal number of instances "
                    + "(if more than N, randomly defined in the interval)");
            System.out.println("--output or -O : the output file"
                    + " (by default, OWLInstances.rdf in the same path that the input file)");
            System.out.println("--materialization or -M : if present,"
                    + " the materialization will be used, else, not");

            //graphical mode
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Swing components are built on the event dispatch thread through invokeLater,
                    // so main returns right away while the window keeps the program alive.
                    new View_2().setVisible(true);
                }
            });

        } else {
            //TERMINAL MODE
            File inputOnt = null;
            File outputFile = null;
            // Defaults used when an option is absent or its value does not parse. According to the
            // usage text, the limit only makes the count random when it is larger than the number,
            // so the default max of 0 leaves the fixed count of 3.
            long min = 3;
            long max = 0;
            // Ontology only takes the single-threaded path when this value is exactly 1, so the
            // default of 2, and also 0 or a negative value, selects the multi-threaded generators.
            int thread = 2;
            boolean useMaterialization = false;

            //parse arguments
            for (int i = 0; i < args.length; i++) {
                // Each value-taking option also needs a following token. When "-F" is the last
                // argument (args = ["-F"], i=0, 1 > 1 is false), the token falls through to the
                // final else and is reported as unknown.
                if ((args[i].equalsIgnoreCase("--file") || args[i].equalsIgnoreCase("-F")) && args.length > i + 1) {
                    inputOnt = new File(args[i + 1]);
                    // Skip the consumed value so it is not itself read as an option.
                    i++;
                } else if ((args[i].equalsIgnoreCase("--number") || args[i].equalsIgnoreCase("-N")) && args.length > i + 1) {
                    try {
                        // A non-numeric value such as "-N abc" leaves min at its previous value
                        // without any message, but the value is still skipped by the i++ below.
                        min = Long.parseLong(args[i + 1]);
                    } catch (NumberFormatException e) {
                    }
                    i++;
                } else if ((args[i].equalsIgnoreCase("--limit") || args[i].equalsIgnoreCase("-L")) && args.length > i + 1) {
                    try {
                        max = Long.parseLong(args[i + 1]);
                    } catch (NumberFormatException e) {
                    }
                    i++;
                } else if ((args[i].equalsIgnoreCase("--output") || args[i].equalsIgnoreCase("-O")) && args.length > i + 1) {
                    outputFile = new File(args[i + 1]);
                    i++;
                } else if (args[i].equalsIgnoreCase("--materialization") || args[i].equalsIgnoreCase("-M")) {
                    useMaterialization = true;
                } else if ((args[i].equalsIgnoreCase("--thread") || args[i].equalsIgnoreCase("-T")) && args.length > i + 1) {
                    try {
                        thread = Integer.parseInt(args[i + 1]);
                    } catch (NumberFormatException e) {
                    }
                    i++;
                } else {
                    // Help stops the program at once, even when earlier arguments were valid, so
                    // no generation happens.
                    if (args[i].equalsIgnoreCase("--help") || args[i].equalsIgnoreCase("-H")) {
                        System.out.println("No argument == graphical mode else:");
                        System.out.println("--file or -F : The Path to the ontology");
                        System.out.println("--number or -N : the "
                                + "number of instances to generate (default : 3");
                        System.out.println("--limit or -L : The maximal number of instances "
                                + "(if more than N, randomly defined in the interval)");
                        System.out.println("--output or -O : the output file"
                                + " (by default, OWLInstances.rdf in the same path that the input file)");
                        System.out.println("--materialization or -M : if present,"
                                + " the materialization will be used, else, not");
                        return;
                    } else {
                        // An unknown token is only reported; parsing and generation continue with
                        // the remaining arguments.
                        System.err.println("Unknown argument : the following argument will be ignored: " + args[i]);
                    }
                }
            }

            //launch the generator
            if (inputOnt == null) {
                System.err.println("Error : missing argument!\n"
                        + "usage: java -jar _jar-name.jar -F ontology_path [-O output file]"
                        + " [-N number of instances] [-M max number of instances]");
            } else {
                // A directory or a missing path is rejected here, before any ontology loading
                // starts.
                if (!inputOnt.exists() || !inputOnt.isFile()) {
                    System.err.println("Error :wrong argument : the specified ontology path is invalid");
                } else {
                    if (outputFile == null) {//no output defined
                        //output file defined by the default parameters
                        outputFile = Paths.get(inputOnt.getAbsoluteFile().getParent(), "OWLInstances.rdf").toFile();
                    }

                    try {
                        //start loading ontology and generating instances
                        Ontology o = new Ontology();
                        System.out.println("Begin generating instances...");
                        // The measured time covers ontology loading as well as instance
                        // generation, because both run inside instanceGeneratorProcedure.
                        long timeStart = System.currentTimeMillis();
                        long instancesGenerated = o.instanceGeneratorProcedure(
                                inputOnt, outputFile, min, max, useMaterialization, thread);
                        long totalTime = System.currentTimeMillis() - timeStart;

                        System.out.println("Done! " + instancesGenerated
                                + " instances has been generated in "
                                + View_2.time_formatter(totalTime));
                    } catch (Exception e) {
                        // Any failure from loading or writing ends here with its class, message
                        // and stack trace. main then returns normally rather than rethrowing.
                        System.err.println("An error occured durning processing:\n" + e.getClass().getName() + ":" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
