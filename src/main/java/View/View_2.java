/*
 * Provides a Swing window that loads an ontology file into an Ontology object and shows its IRI,
 * class count and data-property count. Once an ontology is loaded, the user can add random typed
 * data properties, save the ontology, or have Writer_2 generate random instances into an output
 * file. Each long action runs on a new Thread: it disables controls through
 * changeGenerationState(false) and the Load button, shows an indeterminate progress bar, does the
 * work, then restores the controls and reports the outcome in the status label and a dialog. The
 * field ont is the state all handlers share; each load replaces it, and the controls that use it
 * are enabled only after a load succeeds. One file chooser subclass serves both opening and
 * saving: it confirms overwrites and rejects missing files.
 */
package View;

import Controler.Ontology;

import Writer.DataType;
import Writer.Writer_2;

import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.UIManager;

import aldavo.AnonymousAldavoException;
import aldavo.TClass;

import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

/**
 * Window whose fields are the form's controls plus the shared ont; worker threads read the text
 * fields and check boxes when their run method executes, not at the moment the button was clicked.
 */
public class View_2 extends javax.swing.JFrame {

    /**
     * Creates new form GUI
     */
    public View_2() {
        //  Look and feel
        try {
            // The look and feel is set before initComponents so the controls are created with it;
            // if no installed look and feel is named Windows, the loop ends without a change and
            // the current default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each of these failures is only logged, and construction goes on with whatever look
            // and feel is current.
            Logger.getLogger(View_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(View_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(View_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(View_2.class.getName()).log(Level.SEVERE, null, ex);
        }
        // initComponents ends with pack(), so the frame has its final size only after this call;
        // the centering below reads getWidth and getHeight and must come after it.
        initComponents();
        // The bar stays hidden until a worker thread shows it; being indeterminate, it animates
        // without needing a value.
        progressBar.setVisible(false);
        progressBar.setIndeterminate(true);
        // Replaces the placeholder text set in initComponents so the status line says nothing is
        // loaded yet.
        labelProgressStatus.setText("Aldavo not loaded");
        //  center the window
        int widthFenetre = getWidth(); //widthFenetre est la taille en x de ma JFrame.
        int widthEcran = Toolkit.getDefaultToolkit().getScreenSize().width; //widthEcran est la taille en x de mon écran.
        int heightFenetre = getHeight(); //heightFenetre est la taille en y de ma JFrame.
        int heightEcran = Toolkit.getDefaultToolkit().getScreenSize().height; //heightEcran est la taille en y de mon écran.
        //Calcul : pour avoir la position de notre JFrame
        int xFrame = (widthEcran - widthFenetre) / 2;
        // Integer division centers the frame: on a 1920 by 1080 screen with an 800 by 600 frame, x
        // is (1920 - 800) / 2 = 560 and y is (1080 - 600) / 2 = 240. A frame larger than the
        // screen gives a negative offset.
        int yFrame = (heightEcran - heightFenetre) / 2;
        //On replace la fenêtre
        this.setLocation(xFrame, yFrame);
        //  Overwriting JFileChooser to ask confirmation when the file exists
        fileChooser = new JFileChooser() {
            @Override
            public void approveSelection() {
                // getDialogType tells which show method opened the chooser, so the same object
                // behaves differently under showSaveDialog and showOpenDialog.
                File f = getSelectedFile();
                if (getDialogType() == SAVE_DIALOG) {
                    // Only an existing regular file triggers the question; a new name or a
                    // directory goes straight to the approval at the end.
                    if (f.exists() && f.isFile()) {
                        // The chooser itself is the dialog's parent, so the question appears above
                        // it.
                        int result = JOptionPane.showConfirmDialog(this, "The file exists, overwrite?", "Existing file", JOptionPane.YES_NO_CANCEL_OPTION);
                        switch (result) {
                            // Closing the question or answering No returns without approving,
                            // which leaves the chooser open so the user can pick another name.
                            case JOptionPane.CLOSED_OPTION:
                                return;
                            case JOptionPane.YES_OPTION:
                                // Yes approves the existing name; the caller then sees
                                // APPROVE_OPTION and the file is overwritten by the later save.
                                super.approveSelection();
                                return;
                            case JOptionPane.NO_OPTION:
                                return;
                            case JOptionPane.CANCEL_OPTION:
                                // Cancel dismisses the whole chooser as cancelled, so
                                // showSaveDialog returns CANCEL_OPTION and the caller does
                                // nothing.
                                cancelSelection();
                                return;
                            default:
                                // Any other answer leaves the switch and reaches the approval at
                                // the end of the method.
                                break;
                        }
                    }
                } else if (getDialogType() == OPEN_DIALOG) {
                    // For opening, the selection must exist and be a regular file; a directory or
                    // a typed name that does not exist shows an error and keeps the chooser open.
                    if (!f.exists() || !f.isFile()) {
                        JOptionPane.showMessageDialog(this, "The specified file cannot be found!\nPlease Choose an existing file.", "File not found", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                // Reached by a save to a name that is not an existing file, an open of an existing
                // file, an answer outside the four handled ones, and any other dialog type.
                super.approveSelection();
            }

        };
        // Prints the class's canonical name to standard output on each construction.
        System.out.println(getClass().getCanonicalName());
        // The icon comes from the classpath resource /View/owl.png, so the image must be packaged
        // under that resource path.
        setIconImage(new ImageIcon(getClass().getResource("/View/owl.png")).getImage());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every control before any is configured or laid out; the constructor later
        // replaces the chooser made here.
        fileChooser = new javax.swing.JFileChooser();
        buttonLoadAldavo = new javax.swing.JButton();
        textAldavo = new javax.swing.JLabel();
        textFieldInputAldavo = new javax.swing.JTextField();
        textClassLoaded = new javax.swing.JLabel();
        labelClassLoaded = new javax.swing.JLabel();
        textGeneration = new javax.swing.JLabel();
        textNumberOfInstance = new javax.swing.JLabel();
        buttonGeneration = new javax.swing.JButton();
        textFieldOutputFile = new javax.swing.JTextField();
        buttonChooseOutputFile = new javax.swing.JButton();
        textFieldMaxInstance = new javax.swing.JTextField();
        textMinInstance = new javax.swing.JLabel();
        textMaxInstance = new javax.swing.JLabel();
        textFieldMinInstance = new javax.swing.JTextField();
        textOutputFile = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        progressBar = new javax.swing.JProgressBar();
        labelProgressStatus = new javax.swing.JLabel();
        textAldavoIRI = new javax.swing.JLabel();
        labelAldavoIRI = new javax.swing.JLabel();
        textNumberDataProperties = new javax.swing.JLabel();
        labelNumberDataProperties = new javax.swing.JLabel();
        buttonSaveOntology = new javax.swing.JButton();
        buttonSaveOntologyAs = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        checkBoxAttributeString = new javax.swing.JCheckBox();
        checkBoxAttributeInteger = new javax.swing.JCheckBox();
        checkBoxAttributeDouble = new javax.swing.JCheckBox();
        checkBoxAttributeFloat = new javax.swing.JCheckBox();
        checkBoxAttributeBoolean = new javax.swing.JCheckBox();
        buttonAddDataProperties = new javax.swing.JButton();
        buttonChooseinputFile = new javax.swing.JButton();
        checkBoxMaterialisation = new javax.swing.JCheckBox();

        // These texts go to the chooser created just above; the constructor replaces that chooser
        // after initComponents returns, so the instance the handlers use does not carry them.
        fileChooser.setApproveButtonText("Load");
        fileChooser.setApproveButtonToolTipText("Load the selected file");

        // Closing the window ends the JVM, which also stops any loading, generation or save thread
        // still running.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("AWL Instance Generator");
        // The frame cannot be resized, so the size computed by pack() is the one the constructor
        // centers.
        setResizable(false);

        buttonLoadAldavo.setText("Load");
        // Each button forwards its event to a private handler below; the handlers do the work and
        // start the threads.
        buttonLoadAldavo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonLoadAldavoActionPerformed(evt);
            }
        });

        textAldavo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        textAldavo.setText("Aldavo:");

        // The input path starts filled with a fixed default, so Load can be pressed at once;
        // Choose... starts browsing from this path if it exists.
        textFieldInputAldavo.setText("D:\\Test\\testOntHnA.rdf");

        textClassLoaded.setText("Number of classes loaded:");

        // Count labels start at 0 and the IRI label at -empty-, the same values the load thread
        // restores after a failed load.
        labelClassLoaded.setText("0");

        textGeneration.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        textGeneration.setText("Generation:");
        // Every generation control starts disabled; changeGenerationState(true) enables them only
        // after a successful load.
        textGeneration.setEnabled(false);

        textNumberOfInstance.setText("Number of instances per class:");
        textNumberOfInstance.setEnabled(false);

        buttonGeneration.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        buttonGeneration.setText("Launch Generation");
        buttonGeneration.setEnabled(false);
        buttonGeneration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGenerationActionPerformed(evt);
            }
        });

        textFieldOutputFile.setEnabled(false);

        buttonChooseOutputFile.setText("Choose...");
        buttonChooseOutputFile.setEnabled(false);
        buttonChooseOutputFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonChooseOutputFileActionPerformed(evt);
            }
        });

        textFieldMaxInstance.setEnabled(false);

        textMinInstance.setText("min");
        textMinInstance.setEnabled(false);

        textMaxInstance.setText("max (optional)");
        textMaxInstance.setEnabled(false);

        // The minimum starts at 3 and the maximum starts blank; a blank maximum reaches the writer
        // as 0.
        textFieldMinInstance.setText("3");
        textFieldMinInstance.setEnabled(false);

        textOutputFile.setText("Ouput file:");
        textOutputFile.setEnabled(false);

        progressBar.setIndeterminate(true);

        // Placeholder text; the constructor overwrites it before the window is shown.
        labelProgressStatus.setText("progress status - text");

        textAldavoIRI.setText("Aldavo IRI:");

        labelAldavoIRI.setText("-empty-");

        textNumberDataProperties.setText("Number of Data properties:");

        labelNumberDataProperties.setText("0");

        buttonSaveOntology.setText("Save Ontology");
        buttonSaveOntology.setEnabled(false);
        buttonSaveOntology.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveOntologyActionPerformed(evt);
            }
        });

        buttonSaveOntologyAs.setText("Save Ontology As...");
        buttonSaveOntologyAs.setEnabled(false);
        buttonSaveOntologyAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveOntologyAsActionPerformed(evt);
            }
        });

        // The titled panel groups the five type check boxes and the button that adds random
        // properties of the checked types.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Add Random Properties"));

        // All five types start checked, so a new random property may take any of them until the
        // user unchecks some.
        checkBoxAttributeString.setSelected(true);
        checkBoxAttributeString.setText("String");
        checkBoxAttributeString.setEnabled(false);

        checkBoxAttributeInteger.setSelected(true);
        checkBoxAttributeInteger.setText("Integer");
        checkBoxAttributeInteger.setEnabled(false);

        checkBoxAttributeDouble.setSelected(true);
        checkBoxAttributeDouble.setText("Double");
        checkBoxAttributeDouble.setEnabled(false);

        checkBoxAttributeFloat.setSelected(true);
        checkBoxAttributeFloat.setText("Float");
        checkBoxAttributeFloat.setEnabled(false);

        checkBoxAttributeBoolean.setSelected(true);
        checkBoxAttributeBoolean.setText("Boolean");
        checkBoxAttributeBoolean.setEnabled(false);

        buttonAddDataProperties.setText("Add Data Properties");
        buttonAddDataProperties.setEnabled(false);
        buttonAddDataProperties.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddDataPropertiesActionPerformed(evt);
            }
        });

        // The panel's own GroupLayout places the check boxes in one row above the add button, with
        // a wide trailing gap that keeps the panel broad.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(checkBoxAttributeString)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checkBoxAttributeDouble)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checkBoxAttributeFloat)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(checkBoxAttributeBoolean)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(checkBoxAttributeInteger))
                    .addComponent(buttonAddDataProperties))
                .addContainerGap(468, Short.MAX_VALUE))
        );
        // The check boxes share a baseline in one row; a stretchable gap then pushes the button
        // down to sit 36 pixels above the panel's bottom edge.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBoxAttributeString)
                    .addComponent(checkBoxAttributeInteger)
                    .addComponent(checkBoxAttributeDouble)
                    .addComponent(checkBoxAttributeFloat)
                    .addComponent(checkBoxAttributeBoolean))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(buttonAddDataProperties)
                .addGap(36, 36, 36))
        );

        // Choose... browses for an input file and, once one is approved, fills the path field and
        // starts a load.
        buttonChooseinputFile.setText("Choose...");
        buttonChooseinputFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonChooseinputFileActionPerformed(evt);
            }
        });

        // The materialisation flag is read only when generation starts, and is passed to the
        // writer as a boolean.
        checkBoxMaterialisation.setText("Use Materialisation");
        checkBoxMaterialisation.setEnabled(false);

        // The content pane uses one GroupLayout: the ontology section, the type panel and the save
        // buttons first, then the generation section, with the separator, status label and
        // progress bar at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, fixed widths such as 653 for the input field, 731 for the output field and
        // 632 for the launch button determine the frame's width, because pack() sizes the frame to
        // these preferred values.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(labelProgressStatus)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(textAldavo)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(textClassLoaded)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(labelClassLoaded))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(textAldavoIRI)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(labelAldavoIRI))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(textNumberDataProperties)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(labelNumberDataProperties))
                                    .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(textFieldInputAldavo, javax.swing.GroupLayout.PREFERRED_SIZE, 653, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(buttonChooseinputFile)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonLoadAldavo, javax.swing.GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE))))))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(textFieldOutputFile, javax.swing.GroupLayout.PREFERRED_SIZE, 731, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonChooseOutputFile))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                .addComponent(textNumberOfInstance)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textMinInstance)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textFieldMinInstance, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textMaxInstance)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(textFieldMaxInstance, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                                            .addComponent(textOutputFile)
                                            .addComponent(checkBoxMaterialisation))
                                        .addGap(0, 0, Short.MAX_VALUE))))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(textGeneration)
                                .addGap(79, 79, 79)))))
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(buttonGeneration, javax.swing.GroupLayout.PREFERRED_SIZE, 632, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(115, 115, 115))
            .addGroup(layout.createSequentialGroup()
                .addGap(120, 120, 120)
                .addComponent(buttonSaveOntology, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonSaveOntologyAs, javax.swing.GroupLayout.PREFERRED_SIZE, 178, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, rows follow the on-screen order from the Aldavo title down to the status
        // line; the stretchable gap before the separator keeps the status row at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textAldavo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textFieldInputAldavo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonLoadAldavo)
                    .addComponent(buttonChooseinputFile))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textAldavoIRI)
                    .addComponent(labelAldavoIRI))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textClassLoaded)
                    .addComponent(labelClassLoaded))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textNumberDataProperties)
                    .addComponent(labelNumberDataProperties))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonSaveOntology, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonSaveOntologyAs, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textGeneration)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textOutputFile)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textFieldOutputFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonChooseOutputFile))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textNumberOfInstance)
                    .addComponent(textMinInstance)
                    .addComponent(textFieldMinInstance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(textMaxInstance)
                    .addComponent(textFieldMaxInstance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkBoxMaterialisation)
                .addGap(30, 30, 30)
                .addComponent(buttonGeneration, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 8, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelProgressStatus))
                )
        );

        // pack() sizes the frame from the layout; the constructor relies on this size to center
        // the window.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs when Load is clicked, either by the user or through doClick from the Choose... handler;
     * the path is read from the text field inside the thread, when it runs.
     */
    private void buttonLoadAldavoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonLoadAldavoActionPerformed
        // Loading runs on its own thread so the window stays responsive while a large ontology is
        // read. Load stays disabled until the thread ends.
        buttonLoadAldavo.setEnabled(false);
        // An anonymous Thread subclass overrides run; start() returns at once, so the click
        // handler ends while the load continues.
        new Thread() {
            @Override
            public void run() {
                // Generation controls are disabled first so nothing uses ont while it is replaced;
                // on any failure they stay disabled until a later load succeeds.
                changeGenerationState(false);
                progressBar.setVisible(true);
                labelProgressStatus.setText("Loading Aldavo...");
                //  Loading the aldavo
                try {
                    // A fresh Ontology replaces the previous one before loading, so after a failed
                    // load the earlier ontology is no longer held by the window.
                    ont = new Ontology();
                    // The path is used as typed; a relative path resolves against the JVM's
                    // working directory, as java.io.File does.
                    ont.loadOntologyFromFile(new File(textFieldInputAldavo.getText()));

                    progressBar.setVisible(false);
                    // Controls are enabled only after loadOntologyFromFile returns without
                    // throwing.
                    changeGenerationState(true);
                    // The default output is OWLInstances.rdf in the input's directory: an input of
                    // /data/onto/a.owl gives /data/onto/OWLInstances.rdf. getAbsoluteFile runs
                    // first so a bare file name still has a parent. This replaces any output path
                    // chosen earlier.
                    textFieldOutputFile.setText(Paths.get(new File(textFieldInputAldavo.getText()).getAbsoluteFile().getParent(), "OWLInstances.rdf").toString());
                    labelProgressStatus.setText("Aldavo loaded");
                    // The counts are the sizes of the loaded ontology's class and data-property
                    // signature sets.
                    labelClassLoaded.setText(ont.getOwl().getOntology().getClassesInSignature().size() + "");
                    labelNumberDataProperties.setText(ont.getOwl().getOntology().getDataPropertiesInSignature().size() + "");
                    labelAldavoIRI.setText(ont.getOwl().getOntologyIRI().toString());
                } catch (OWLOntologyCreationException ooce) {
                    // Each failure branch hides the bar, resets the labels to their initial values
                    // and explains the failure in a modal error dialog; the branches differ only
                    // in the status text and the message.
                    progressBar.setVisible(false);
                    labelProgressStatus.setText("Fail to load the specified aldavo");
                    labelClassLoaded.setText("0");
                    labelNumberDataProperties.setText("0");
                    labelAldavoIRI.setText("-empty-");
                    JOptionPane.showMessageDialog(null, "The specified file is not a valid aldavo!\n" + ooce.getMessage(), "Load fail", JOptionPane.ERROR_MESSAGE);
                } catch (AnonymousAldavoException ex) {
                    // A load ending in AnonymousAldavoException gets its own message; the label
                    // reset matches the branch above.
                    progressBar.setVisible(false);
                    labelProgressStatus.setText("Fail to load the specified aldavo");
                    labelClassLoaded.setText("0");
                    labelNumberDataProperties.setText("0");
                    labelAldavoIRI.setText("-empty-");
                    JOptionPane.showMessageDialog(null, "This Version of OWL Generator Cannot load Anonymous onthologies (whithout IRI)\nPlease choose another aldavo!", "Anonymous Aldavo", JOptionPane.ERROR_MESSAGE);
                } catch (java.lang.OutOfMemoryError ofme) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch;
                    // the window still resets its labels and reports the failure instead of
                    // staying in the loading state.
                    progressBar.setVisible(false);
                    labelProgressStatus.setText("Unsuficient memory!");
                    labelClassLoaded.setText("0");
                    labelNumberDataProperties.setText("0");
                    labelAldavoIRI.setText("-empty-");
                    JOptionPane.showMessageDialog(null, "You can't load this ontology!\rThe Memory Of this Computer is unsificient to load the specified ontology", "Out of memory error", JOptionPane.ERROR_MESSAGE);
                } finally {
                    // finally re-enables Load on every exit from the try, including throwables not
                    // caught above, so another load can always be started.
                    buttonLoadAldavo.setEnabled(true);
                }
            }

        }.start();
    }//GEN-LAST:event_buttonLoadAldavoActionPerformed

    /**
     * Opens the save dialog at the current output path and writes the approved absolute path back
     * into the output field; nothing is created on disk here.
     */
    private void buttonChooseOutputFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonChooseOutputFileActionPerformed
        String saveDirectory = null;
        // A typed path gives the start directory through its parent and is preselected; a bare
        // file name has no parent, so the fallback below applies.
        if (!textFieldOutputFile.getText().isEmpty()) {
            File f = new File(textFieldOutputFile.getText());
            saveDirectory = f.getParent();
            fileChooser.setSelectedFile(f);
        }
        if (saveDirectory == null) {
            // The fallback is the JVM's working directory, taken from the user.dir system
            // property.
            saveDirectory = System.getProperty("user.dir");
        }
        fileChooser.setCurrentDirectory(new File(saveDirectory));
        // The chooser subclass asks before approving an existing file, so APPROVE_OPTION here
        // means a new name or a confirmed overwrite.
        if (fileChooser.showSaveDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
            textFieldOutputFile.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }//GEN-LAST:event_buttonChooseOutputFileActionPerformed

    /**
     * Validates the instance counts, then has Writer_2 write random instances of the loaded
     * ontology's classes into the output file and times the run, all on a new thread.
     */
    private void buttonGenerationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonGenerationActionPerformed
        // Load is disabled before the thread starts so a load cannot replace ont during
        // generation; the finally block re-enables it.
        buttonLoadAldavo.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                try {
                    changeGenerationState(false);
                    progressBar.setVisible(true);
                    labelProgressStatus.setText("Argument Checking...");
                    // Zero stands for any bound not given; instanceMax stays 0 when its field is
                    // blank.
                    long instanceMin = 0, instanceMax = 0;

                    //  Min instance argument
                    if (textFieldMinInstance.getText().isEmpty()) {
                        progressBar.setVisible(false);
                        changeGenerationState(true);
                        labelProgressStatus.setText("Generation fail : Missing argument");
                        JOptionPane.showMessageDialog(null, "You must specify the minimal number of instances", "Missing Argument", JOptionPane.ERROR_MESSAGE);
                        textFieldMinInstance.requestFocus();
                        return;
                    }
                    try {
                        // Long.parseLong accepts an optional leading sign, so -2 parses here and
                        // is refused by the sign check below; text such as 2.5 or abc, or a number
                        // beyond the long range, throws NumberFormatException.
                        instanceMin = Long.parseLong(textFieldMinInstance.getText());
                    } catch (NumberFormatException nfe) {
                        progressBar.setVisible(false);
                        changeGenerationState(true);
                        labelProgressStatus.setText("Generation fail : Invalid argument");
                        JOptionPane.showMessageDialog(null, "The minimal number of Instances must be a positive integer", "Illegal Argument", JOptionPane.ERROR_MESSAGE);
                        textFieldMinInstance.requestFocus();
                        return;
                    }

                    //  Max instance argument
                    if (!textFieldMaxInstance.getText().isEmpty()) {
                        try {
                            instanceMax = Long.parseLong(textFieldMaxInstance.getText());
                        } catch (NumberFormatException nfe) {
                            progressBar.setVisible(false);
                            changeGenerationState(true);
                            labelProgressStatus.setText("Generation fail : Invalid argument");
                            JOptionPane.showMessageDialog(null, "The maximal number of Instances must be a positive integer", "Illegal Argument", JOptionPane.ERROR_MESSAGE);
                            textFieldMaxInstance.requestFocus();
                            return;
                        }
                    }

                    // The sign check comes after both parses, so an unparsable maximum is reported
                    // before a negative minimum; zero passes.
                    if (instanceMin < 0) {
                        progressBar.setVisible(false);
                        changeGenerationState(true);
                        labelProgressStatus.setText("Generation fail : Invalid argument");
                        JOptionPane.showMessageDialog(null, "The minimal number of Instances must be a positive integer", "Illegal Argument", JOptionPane.ERROR_MESSAGE);
                        textFieldMinInstance.requestFocus();
                        return;
                    }

                    labelProgressStatus.setText("Generating Instances...");
                    //  instance generation
                    Writer_2 writer = new Writer_2(ont.getOwl().getOntologyIRI(), ont.getClasses());
                    File f = new File(textFieldOutputFile.getText());
                    // Missing parent directories are created before the writer opens the output
                    // file.
                    if (!f.getParentFile().exists() || !f.getParentFile().isDirectory()) {
                        f.getParentFile().mkdirs();
                    }

                    // Wall-clock time covers only the writer call; validation and directory
                    // creation are not counted.
                    long timeStart = System.currentTimeMillis();
                    long instancesGenerated = 0;
                    // The method depends on whether the ontology declares any object property.
                    // With at least one, the multi-threaded writer runs without the progress bar.
                    // With none, generateRandomInstances also receives the bar. Both get the file
                    // at ont.getOntologyFilePath().
                    if (ont.getOwl().getOntology().getObjectPropertiesInSignature().size() > 0) {
                        instancesGenerated = writer.generateRandomInstancesObjMultiThread(new File(ont.getOntologyFilePath()), f, instanceMin, instanceMax, checkBoxMaterialisation.isSelected());
                    } else {
                        instancesGenerated = writer.generateRandomInstances(new File(ont.getOntologyFilePath()), f, instanceMin, instanceMax, checkBoxMaterialisation.isSelected(), progressBar);
                    }

                    // totalTime is formatted by time_formatter; for example, 65000 ms is shown as
                    // 01m 05 s.
                    long totalTime = System.currentTimeMillis() - timeStart;
                    //  After execution
                    changeGenerationState(true);
                    progressBar.setVisible(false);
                    labelProgressStatus.setText("Generation Successful");
                    JOptionPane.showMessageDialog(null, "Operation Successfull!\n" + instancesGenerated + " instances has been generated in " + time_formatter(totalTime), "Generation Successfull", JOptionPane.INFORMATION_MESSAGE);

                } catch (Exception e) {
                    // Any Exception from validation, the writer or file handling ends here: the
                    // dialog shows the exception class and message, the controls come back, and
                    // the stack trace goes to standard error.
                    JOptionPane.showMessageDialog(null, "An Error occured during processing:\n" + e.getClass().getName() + ":" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    labelProgressStatus.setText("Generation failed");
                    changeGenerationState(true);
                    progressBar.setVisible(false);
                    e.printStackTrace();
                } finally {
                    // Runs after success, after an early return and after an exception.
                    buttonLoadAldavo.setEnabled(true);
                }
            }
        }.start();
    }//GEN-LAST:event_buttonGenerationActionPerformed

    /**
     * Lets the user browse for an ontology file and loads it as soon as one is approved.
     */
    private void buttonChooseinputFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonChooseinputFileActionPerformed
        String openDirectory = null;
        if (!textFieldInputAldavo.getText().isEmpty()) {
            File f = new File(textFieldInputAldavo.getText());
            // The start directory depends on what the typed path names. An existing directory
            // opens itself. An existing file opens its parent with the file preselected. Anything
            // else falls back to user.dir.
            if (f.exists()) {
                if (f.isDirectory()) {
                    openDirectory = f.getAbsolutePath();
                } else if (f.isFile()) {
                    openDirectory = f.getParent();
                    fileChooser.setSelectedFile(f);
                }
            }
        }
        if (openDirectory == null) {
            openDirectory = System.getProperty("user.dir");
        }
        fileChooser.setCurrentDirectory(new File(openDirectory));
        // The filter for .rdf, .owl and .rdfs is set on each call and stays on the shared chooser,
        // so later save dialogs open with it too; the chooser's all-files filter remains
        // selectable.
        fileChooser.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter("RDF Files (*.rdf, *.owl)", "rdf", "owl", "rdfs"));
        // The open branch of the chooser subclass approves only an existing regular file, so the
        // path set below names one.
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The field update and doClick run on a new thread; doClick fires the Load button's
            // action listener, which starts the load thread, so the chosen file is loaded without
            // another click.
            new Thread() {
                @Override
                public void run() {
                    textFieldInputAldavo.setText(fileChooser.getSelectedFile().getAbsolutePath());
                    buttonLoadAldavo.doClick();
                }
            }.start();
        }
    }//GEN-LAST:event_buttonChooseinputFileActionPerformed

    /**
     * On a new thread, adds random typed data properties to randomly chosen classes of the loaded
     * ontology, then refreshes the data-property count.
     */
    private void buttonAddDataPropertiesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddDataPropertiesActionPerformed
        buttonLoadAldavo.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                try {
                    changeGenerationState(false);
                    progressBar.setVisible(true);
                    labelProgressStatus.setText("Updating the ontology...");

                    //  Checking arguments
                    if (!checkBoxAttributeBoolean.isSelected() && !checkBoxAttributeDouble.isSelected()
                            && !checkBoxAttributeFloat.isSelected() && !checkBoxAttributeInteger.isSelected()
                            && !checkBoxAttributeString.isSelected()) {
                        // With no type checked there is nothing to pick from, so the run stops
                        // before any class is visited; addRandomPropertyToClass repeats the same
                        // check on its own.
                        progressBar.setVisible(false);
                        changeGenerationState(true);
                        labelProgressStatus.setText("Adding properties fail : Invalid argument");
                        JOptionPane.showMessageDialog(null, "You must choose at least one of the properties type", "Missing Argument", JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    long timeStart = System.currentTimeMillis();
                    // The ontology and the TClass objects are changed in memory; nothing reaches
                    // disk until Save or Save As is used.
                    int propertiesAdded = addRandomDataPropertiesToClasses();
                    long totalTime = System.currentTimeMillis() - timeStart;
                    //  After execution
                    changeGenerationState(true);
                    progressBar.setVisible(false);
                    // The label is recomputed from the signature, so it shows the new total rather
                    // than only the number added.
                    labelNumberDataProperties.setText(ont.getOwl().getOntology().getDataPropertiesInSignature().size() + "");
                    labelProgressStatus.setText("Adding properties Successful");
                    JOptionPane.showMessageDialog(null, "Operation Successfull!\n" + propertiesAdded + " properties has been added to the Ontology in " + time_formatter(totalTime), "Generation Successfull", JOptionPane.INFORMATION_MESSAGE);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "An Error occured during processing:\n" + e.getClass().getName() + ":" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    labelProgressStatus.setText("Adding properties fail");
                    changeGenerationState(true);
                    progressBar.setVisible(false);
                    e.printStackTrace();
                } finally {
                    buttonLoadAldavo.setEnabled(true);
                }
            }

        }.start();
    }//GEN-LAST:event_buttonAddDataPropertiesActionPerformed

    /**
     * Asks for a target file, starting at the loaded ontology's own path, and saves there through
     * saveOntologyInFile.
     */
    private void buttonSaveOntologyAsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSaveOntologyAsActionPerformed
        String saveDirectory = null;
        // An empty path skips preselection, and the start directory falls back to user.dir.
        if (!ont.getOntologyFilePath().isEmpty()) {
            File f = new File(ont.getOntologyFilePath());
            saveDirectory = f.getParent();
            fileChooser.setSelectedFile(f);
        }
        if (saveDirectory == null) {
            saveDirectory = System.getProperty("user.dir");
        }
        fileChooser.setCurrentDirectory(new File(saveDirectory));
        // The chooser subclass confirms an existing file; the save runs on another thread, so this
        // handler returns before the file is written.
        if (fileChooser.showSaveDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
            saveOntologyInFile(fileChooser.getSelectedFile());
        }
    }//GEN-LAST:event_buttonSaveOntologyAsActionPerformed

    /**
     * Writes the ontology back to the file it was loaded from, without asking for confirmation.
     */
    private void buttonSaveOntologyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSaveOntologyActionPerformed
        saveOntologyInFile(new File(ont.getOntologyFilePath()));
    }//GEN-LAST:event_buttonSaveOntologyActionPerformed

    /**
     * Exports the ontology to f as RDF on a new thread. Besides the generation controls, it
     * disables Load, Choose... and the input field, so ont cannot be replaced and no new input can
     * be chosen during the export; both the success path and the failure path restore all of them.
     */
    private void saveOntologyInFile(File f) {
        new Thread() {
            @Override
            public void run() {
                try {
                    changeGenerationState(false);
                    buttonLoadAldavo.setEnabled(false);
                    buttonChooseinputFile.setEnabled(false);
                    textFieldInputAldavo.setEnabled(false);
                    progressBar.setVisible(true);
                    labelProgressStatus.setText("Saving Aldavo...");

                    // If exportOntologyToRDF throws, the success updates are skipped and the catch
                    // restores the same controls before showing the error.
                    ont.getOwl().exportOntologyToRDF(f);
                    //  After execution
                    changeGenerationState(true);
                    buttonLoadAldavo.setEnabled(true);
                    buttonChooseinputFile.setEnabled(true);
                    textFieldInputAldavo.setEnabled(true);
                    progressBar.setVisible(false);
                    labelProgressStatus.setText("Ontology successfully saved");
                    JOptionPane.showMessageDialog(null, "Operation Successfull!\nThe ontology has been successfully saved", "Save", JOptionPane.INFORMATION_MESSAGE);

                } catch (Exception e) {

                    changeGenerationState(true);
                    buttonLoadAldavo.setEnabled(true);
                    buttonChooseinputFile.setEnabled(true);
                    textFieldInputAldavo.setEnabled(true);
                    progressBar.setVisible(false);
                    labelProgressStatus.setText("The save has failed ");
                    JOptionPane.showMessageDialog(null, "An Error occured during processing:\n" + e.getClass().getName() + ":" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Toggles every control that needs a loaded ontology. The load button, the input field and its
     * chooser are not touched here; the load button is disabled while a load, generation, property
     * adding or save runs.
     */
    private void changeGenerationState(boolean enable) {
        textGeneration.setEnabled(enable);
        textOutputFile.setEnabled(enable);
        textFieldOutputFile.setEnabled(enable);
        buttonChooseOutputFile.setEnabled(enable);
        textNumberOfInstance.setEnabled(enable);
        textMinInstance.setEnabled(enable);
        textMaxInstance.setEnabled(enable);
        textFieldMinInstance.setEnabled(enable);
        textFieldMaxInstance.setEnabled(enable);
        checkBoxAttributeBoolean.setEnabled(enable);
        checkBoxAttributeDouble.setEnabled(enable);
        checkBoxAttributeFloat.setEnabled(enable);
        checkBoxAttributeInteger.setEnabled(enable);
        checkBoxAttributeString.setEnabled(enable);
        buttonGeneration.setEnabled(enable);
        buttonAddDataProperties.setEnabled(enable);
        buttonSaveOntology.setEnabled(enable);
        buttonSaveOntologyAs.setEnabled(enable);
        checkBoxMaterialisation.setEnabled(enable);
    }

    /**
     * Formats a duration for the result dialogs. Under one second it returns the raw milliseconds,
     * e.g. 999 ms. Otherwise it drops the leftover milliseconds and shows hours, minutes and
     * seconds with two digits each, starting from the largest non-zero unit.
     */
    public static String time_formatter(long timeMillis) {
        DecimalFormat df = new DecimalFormat("00");
        // Integer division makes every value from 0 to 999 give 0, so such values print
        // unformatted with the ms suffix.
        if ((timeMillis / 1000) == 0) {
            return timeMillis + " ms";
        }
        // The division truncates leftover milliseconds, so 1999 ms counts as 1 second.
        int totalSeconds = (int) (timeMillis / 1000);
        int seconds = 0, minuts = 0, hours = 0;
        // Example: 3725000 ms is 3725 s, giving hours 3725 / 3600 = 1, minutes (3725 % 3600) / 60
        // = 2 and seconds 3725 % 60 = 5, formatted as 01 h 02 m 05 s.
        hours = totalSeconds / 3600;
        minuts = (totalSeconds % 3600) / 60;
        seconds = totalSeconds % 60;
        // The three forms differ in spacing: with hours, 01 h 02 m 05 s; with minutes only, 65000
        // ms becomes 01m 05 s with no space before m; with seconds only, 42000 ms becomes 42 s.
        return (hours > 0) ? df.format(hours) + " h " + df.format(minuts) + " m " + df.format(seconds) + " s"
                : (minuts > 0) ? df.format(minuts) + "m " + df.format(seconds) + " s" : df.format(seconds) + " s";
    }

    /**
     * Shared by the click handlers and every worker thread; it is null until the first load and is
     * replaced by each later load. The handlers that use it are reached only through controls
     * enabled after a successful load.
     */
    Ontology ont;

    /**
     * Visits every class in the ontology's signature and, for the classes chosen at random, calls
     * addRandomPropertyToClass one or more times; it returns the number of calls made.
     */
    private int addRandomDataPropertiesToClasses() {
        int newPropertiesCounter = 0;
        //  a class gets a first property with probability 0.2, then each further one with probability 0.3, at most 3
        for (OWLClass oc : ont.getOwl().getOntology().getClassesInSignature()) {
            // Math.random returns a value in [0, 1), so each class independently passes this test
            // with probability about newPropertyProbability.
            if (Math.random() <= Ontology.newPropertyProbability) {
                addRandomPropertyToClass(oc);
                newPropertiesCounter++;
                // The bound (maxNewPropertiesByClass - 1) counts the extra properties after the
                // first one. The loop stops at the first draw above 0.3.
                for (int i = 0; i < (Ontology.maxNewPropertiesByClass - 1) && (Math.random() <= Ontology.multiPropertyProbability); i++) {
                    // Example: with maxNewPropertiesByClass at 3, this loop runs at most twice, so
                    // a chosen class gets 1, 2 or 3 properties; with 1, the loop never runs.
                    addRandomPropertyToClass(oc);
                    newPropertiesCounter++;
                }
            }
        }
        return newPropertiesCounter;
    }

    /**
     * Creates one new data property of a type chosen at random among the checked ones, declares it
     * for oClass in the ontology, and records it on the matching TClass and all of that TClass's
     * subclasses.
     */
    private void addRandomPropertyToClass(OWLClass oClass) {
        //  Create a random property and propagate it to the subclasses
        if (!(checkBoxAttributeBoolean.isSelected() || checkBoxAttributeDouble.isSelected() || checkBoxAttributeFloat.isSelected()
                || checkBoxAttributeInteger.isSelected() || checkBoxAttributeString.isSelected())) {
            return;
        }
        String propName;
        // The TClass is looked up in ont.getClasses() by the class IRI string; a class missing
        // from that map is reported on standard error and skipped before any counter or ontology
        // change.
        TClass tClass = ont.getClasses().get(oClass.getIRI().toString());
        OWLDataProperty oProp;

        if (tClass == null) {
            System.err.println("ERROR : addRandomPropertyToClass : A Class is not registered :" + oClass.getIRI().toString());
            return;
        }
        // The list keeps only checked types, in the fixed order Boolean, Double, Float, Integer,
        // String; with only Integer and String checked it is [INTEGER, STRING] and the index range
        // is 0 to 1.
        ArrayList<DataType> openRandomAttributes = new ArrayList<DataType>();
        if (checkBoxAttributeBoolean.isSelected()) {
            openRandomAttributes.add(DataType.BOOLEAN);
        }
        if (checkBoxAttributeDouble.isSelected()) {
            openRandomAttributes.add(DataType.DOUBLE);
        }
        if (checkBoxAttributeFloat.isSelected()) {
            openRandomAttributes.add(DataType.FLOAT);
        }
        if (checkBoxAttributeInteger.isSelected()) {
            openRandomAttributes.add(DataType.INTEGER);
        }
        if (checkBoxAttributeString.isSelected()) {
            openRandomAttributes.add(DataType.STRING);
        }
        // The early return above ensures at least one entry, so the upper bound size() - 1 is
        // never negative.
        int ind = Writer_2.generateRandomInteger(0, openRandomAttributes.size() - 1);
        switch (openRandomAttributes.get(ind)) {
            case STRING:
                // Each branch follows the same order: increment the per-type counter on ont, build
                // the name from the type's prefix constant plus the new count, create the
                // property, attach it to oClass with the matching range, then propagate it through
                // the TClass tree. Because the counter rises first, successive String properties
                // get suffixes 1, 2, 3 and so on from wherever the counter stood.
                ont.setNbStringProperty(ont.getNbStringProperty() + 1);
                propName = Ontology.R_STRING_PROPERTY + ont.getNbStringProperty();
                oProp = ont.getOwl().addOwlDataProperty(propName);
                ont.getOwl().addClassStringDataProperty(oProp, oClass);
                recursivePropagationOfProperty(tClass, propName, DataType.STRING);
                break;
            case INTEGER:
                ont.setNbIntegerProperty(ont.getNbIntegerProperty() + 1);
                propName = Ontology.R_INTEGER_PROPERTY + ont.getNbIntegerProperty();
                oProp = ont.getOwl().addOwlDataProperty(propName);
                ont.getOwl().addClassIntegerDataProperty(oProp, oClass);
                recursivePropagationOfProperty(tClass, propName, DataType.INTEGER);
                break;
            case BOOLEAN:
                ont.setNbBooleanProperty(ont.getNbBooleanProperty() + 1);
                propName = Ontology.R_BOOLEAN_PROPERTY + ont.getNbBooleanProperty();
                oProp = ont.getOwl().addOwlDataProperty(propName);
                ont.getOwl().addClassBooleanDataProperty(oProp, oClass);
                recursivePropagationOfProperty(tClass, propName, DataType.BOOLEAN);
                break;
            case FLOAT:
                ont.setNbFloatProperty(ont.getNbFloatProperty() + 1);
                propName = Ontology.R_FLOAT_PROPERTY + ont.getNbFloatProperty();
                oProp = ont.getOwl().addOwlDataProperty(propName);
                ont.getOwl().addClassFloatDataProperty(oProp, oClass);
                recursivePropagationOfProperty(tClass, propName, DataType.FLOAT);
                break;
            case DOUBLE:
                ont.setNbDoubleProperty(ont.getNbDoubleProperty() + 1);
                propName = Ontology.R_DOUBLE_PROPERTY + ont.getNbDoubleProperty();
                oProp = ont.getOwl().addOwlDataProperty(propName);
                ont.getOwl().addClassDoubleDataProperty(oProp, oClass);
                recursivePropagationOfProperty(tClass, propName, DataType.DOUBLE);
                break;
            default:
                // Reached only by a DataType constant other than the five the list can hold; it
                // logs the value and adds nothing.
                System.err.println("View::addRandomPropertyToClass:Wrong random value :" + openRandomAttributes.get(ind).value());
                break;
        }
    }

    /**
     * Adds the name and type to tclass itself, then depth-first to each subclass, parent before
     * children. Recursion ends only at classes with no subclasses, so the subclass links must form
     * no cycle; a class reachable through two parents receives addDataProperty once per path.
     */
    public void recursivePropagationOfProperty(TClass tclass, String name, DataType type) {
        tclass.addDataProperty(name, type);
        for (TClass subC : tclass.getSubClasses()) {
            recursivePropagationOfProperty(subC, name, type);
        }
    }

    // Variables declaration//GEN-BEGIN:variables
    private JButton buttonAddDataProperties;
    private JButton buttonChooseOutputFile;
    private JButton buttonChooseinputFile;
    private JButton buttonGeneration;
    private JButton buttonLoadAldavo;
    private JButton buttonSaveOntology;
    private JButton buttonSaveOntologyAs;
    private JCheckBox checkBoxAttributeBoolean;
    private JCheckBox checkBoxAttributeDouble;
    private JCheckBox checkBoxAttributeFloat;
    private JCheckBox checkBoxAttributeInteger;
    private JCheckBox checkBoxAttributeString;
    private JCheckBox checkBoxMaterialisation;
    /**
     * The constructor's subclass replaces the value set in initComponents; the open handler, the
     * output chooser and Save As reuse this one instance, so the selected file, directory and
     * filter carry over between uses.
     */
    private JFileChooser fileChooser;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JLabel labelClassLoaded;
    private JLabel labelNumberDataProperties;
    private JLabel labelAldavoIRI;
    /**
     * The single status line every handler writes; its last text reports the outcome of the most
     * recent task.
     */
    private JLabel labelProgressStatus;
    /**
     * Shown during every worker task; the generation path for ontologies without object properties
     * also passes it to the writer.
     */
    private JProgressBar progressBar;
    private JLabel textNumberDataProperties;
    private JLabel textClassLoaded;
    /**
     * Read by the load thread when it runs, and written by the Choose... thread just before it
     * clicks Load.
     */
    private JTextField textFieldInputAldavo;
    private JTextField textFieldMaxInstance;
    private JTextField textFieldMinInstance;
    /**
     * Set to the default OWLInstances.rdf path after each successful load, replacing any earlier
     * choice; the generation thread reads it when it starts writing.
     */
    private JTextField textFieldOutputFile;
    private JLabel textGeneration;
    private JLabel textMaxInstance;
    private JLabel textMinInstance;
    private JLabel textNumberOfInstance;
    private JLabel textAldavo;
    private JLabel textAldavoIRI;
    private JLabel textOutputFile;
    // End of variables declaration//GEN-END:variables
}
