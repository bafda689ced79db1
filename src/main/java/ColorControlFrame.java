/*
 * Lets the user pick the application's base color with three hue, saturation and brightness
 * scrollbars and previews it on sample labels and text fields. The six colors live in public
 * static fields shared across the program and are saved with Java object serialization to
 * Prefs/colors.sjo under the install directory. The constructor loads them through readColors and
 * falls back to built-in defaults when loading fails. Each slider move recomputes baseColor,
 * repaints the samples and calls writeColors, while the static getters re-read the file on every
 * call.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

public class ColorControlFrame extends JFrame {
	
	private JPanel container;
	public static Color baseColor;
	public static Color uneditedLightColor;
	public static Color uneditedDarkColor;
	public static Color editedLightColor;
	public static Color editedDarkColor;
	public static Color baseFGColor;
	
	public ColorControlFrame()
	{
		container = new JPanel();
		// With no layout manager, each child is placed only by its own setBounds call; addNotify
		// later shifts these positions by the frame insets.
		container.setLayout(null);
		this.getContentPane().add(container);

		setVisible(false);
		setSize(350,400);
		setIconImage(new ImageIcon(MRConstants.IMG_TINYLOGO).getImage());
		if (!readColors())
		{
			// Defaults apply only when readColors returns false; because reading may fail after
			// some fields were assigned, all six are set here together.
			baseColor = new Color(0xff008080);
			uneditedLightColor = Color.white;
			uneditedDarkColor = Color.black;
			editedLightColor = Color.yellow;
			editedDarkColor = Color.blue.darker();
			baseFGColor = Color.white;
		}

		container.setForeground(baseFGColor);
		container.setBackground(baseColor);

		//Setting up the example text

		CommonUnEdited = new Label("Common");
		// The left column previews unedited text colors and the right column at x 180 previews
		// edited ones. Their backgrounds come from baseColor through darker and brighter, except
		// for the gray Not Recommended rows.
		CommonUnEdited.setBounds(48,72,120,35);
		CommonUnEdited.setForeground(uneditedLightColor);
		CommonUnEdited.setBackground(baseColor.darker());
		container.add(CommonUnEdited);

		RecommendedUnedited = new Label("Recommended");
		RecommendedUnedited.setBounds(48,108,120,35);
		RecommendedUnedited.setForeground(uneditedLightColor);
		RecommendedUnedited.setBackground(baseColor.brighter());
		container.add(RecommendedUnedited);

		NotRecommendedUnEdited = new Label("Not Recommended");
		NotRecommendedUnEdited.setBounds(48,144,120,35);
		NotRecommendedUnEdited.setForeground(uneditedLightColor);
		NotRecommendedUnEdited.setBackground(Color.gray);
		container.add(NotRecommendedUnEdited);

		CommonEdited = new Label("Common");
		CommonEdited.setBounds(180,72,120,35);
		CommonEdited.setForeground(editedLightColor);
		CommonEdited.setBackground(baseColor.darker());
		container.add(CommonEdited);

		RecommendedEdited = new Label("Recommended");
		RecommendedEdited.setBounds(180,108,120,35);
		RecommendedEdited.setForeground(editedLightColor);
		RecommendedEdited.setBackground(baseColor.brighter());
		container.add(RecommendedEdited);

		NotRecommendedEdited = new Label("Not Recommended");
		NotRecommendedEdited.setBounds(180,144,120,35);
		NotRecommendedEdited.setForeground(editedLightColor);
		NotRecommendedEdited.setBackground(Color.gray);
		container.add(NotRecommendedEdited);

		MainEdited = new Label("Edited", Label.CENTER);
		MainEdited.setBounds(180,36,120,35);
		container.add(MainEdited);

		MainUnedited = new Label("UnEdited", Label.CENTER);
		MainUnedited.setBounds(48,36,120,35);
		container.add(MainUnedited);

		EditableUneditedTF = new JTextField();
		EditableUneditedTF.setText("Editable");
		EditableUneditedTF.setBounds(48, 180, 120, 40);
		EditableUneditedTF.setForeground(uneditedDarkColor);
		EditableUneditedTF.setBackground(baseColor.brighter());
		container.add(EditableUneditedTF);

		EditableEditedTF = new JTextField();
		EditableEditedTF.setText("Editable");
		EditableEditedTF.setBounds(180, 180, 120, 40);
		EditableEditedTF.setForeground(editedDarkColor);
		EditableEditedTF.setBackground(baseColor.brighter());
		container.add(EditableEditedTF);

		title = new Label("Color Control",Label.CENTER);
		title.setBounds(48,0,253,28);
		container.add(title);

		title2 = new Label("Changes apply to NEXT use of MergeRight",Label.CENTER);
		title2.setBounds(48,370,253,28);
		container.add(title2);

		huevalue = new JTextField();
		huevalue.setBounds(48, 330, 84, 25);
		container.add(huevalue);
		satvalue = new JTextField();
		satvalue.setBounds(132, 330, 84, 25);
		container.add(satvalue);
		brightnessvalue = new JTextField();
		brightnessvalue.setBounds(216, 330, 84, 25);
		container.add(brightnessvalue);

		// Each bar spans 0 to 1000 with a visible amount of 1, so its value runs from 0 to 999 and
		// divides by 1000 into an HSB component from 0.0 to 0.999. The starting values give hue
		// 0.5, saturation 0.999 and brightness 0.5, whatever baseColor was loaded.
		HueSlider = new JScrollBar(JScrollBar.HORIZONTAL,500,1,0,1000);
		HueSlider.setBounds(48,240,253,25);
		container.add(HueSlider);
		SatSlider = new JScrollBar(JScrollBar.HORIZONTAL,999,1,0,1000);
		SatSlider.setBounds(48,270,253,25);
		container.add(SatSlider);
		BrightnessSlider = new JScrollBar(JScrollBar.HORIZONTAL,500,1,0,1000);
		BrightnessSlider.setBounds(48,300,253,25);
		container.add(BrightnessSlider);

		setTitle("Color Control");
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		SymAdjustment lSymAdjustment = new SymAdjustment();
		HueSlider.addAdjustmentListener(lSymAdjustment);
		SatSlider.addAdjustmentListener(lSymAdjustment);
		BrightnessSlider.addAdjustmentListener(lSymAdjustment);
	}

	public ColorControlFrame(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	/**
	 * Shows the frame at a fixed location.
	 */
	public synchronized  void show()
	{
		// Runs before super.show so the frame appears at screen position 50,50 each time it is
		// shown.
		setLocation(50, 50);
		super.show();
	}

	/**
	 * The size is captured before super.addNotify creates the native peer, and the frame is then
	 * enlarged by the insets read afterwards; e.g. 350 by 400 with insets of 4 on each side
	 * becomes 358 by 408. Each top-level component is then moved right by the left inset and down
	 * by the top inset, and the flag makes this happen only once.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;
	Label CommonUnEdited;
	Label RecommendedUnedited;
	Label NotRecommendedUnEdited;
	Label CommonEdited;
	Label RecommendedEdited;
	Label NotRecommendedEdited;
	Label MainEdited;
	Label MainUnedited;
	JTextField EditableUneditedTF;
	JTextField EditableEditedTF;
	Label title;
	Label title2;
	JTextField huevalue,satvalue,brightnessvalue;
	JScrollBar HueSlider;
	JScrollBar SatSlider;
	JScrollBar BrightnessSlider;

	static class SymWindow extends WindowAdapter
	{
		private final ColorControlFrame owner;

		SymWindow(ColorControlFrame owner)
		{
			this.owner = owner;
		}

		/**
		 * Only a closing event whose source is this frame disposes it.
		 */
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == owner)
				owner.ColorControlFrame_WindowClosing(event);
		}
	}

	void ColorControlFrame_WindowClosing(java.awt.event.WindowEvent event)
	{
		dispose();
	}

	/**
	 * This is an inner class rather than a static one because it reads the slider fields of the
	 * enclosing frame; all three bars lead to the same handler.
	 */
	class SymAdjustment implements java.awt.event.AdjustmentListener
	{
		public void adjustmentValueChanged(java.awt.event.AdjustmentEvent event)
		{
			Object object = event.getSource();
			if (object == HueSlider)
				Slider_AdjustmentValueChanged(event);
			if (object == SatSlider)
				Slider_AdjustmentValueChanged(event);
			if (object == BrightnessSlider)
				Slider_AdjustmentValueChanged(event);
		}
	}

	/**
	 * Rebuilds baseColor from all three sliders on any change, so the value carried by the event
	 * itself is not used; e.g. values 500, 999 and 500 show as H: .500, S: .999 and B: .500. The
	 * Not Recommended labels stay gray and text colors are untouched. Because writeColors follows
	 * validate, every adjustment step, including each one while dragging, rewrites the preferences
	 * file.
	 */
	void Slider_AdjustmentValueChanged(java.awt.event.AdjustmentEvent event)
	{
		huevalue.setText(String.valueOf("H: ."+HueSlider.getValue()));
		satvalue.setText(String.valueOf("S: ."+SatSlider.getValue()));
		brightnessvalue.setText(String.valueOf("B: ."+BrightnessSlider.getValue()));
		baseColor = Color.getHSBColor(HueSlider.getValue()/1000.0F,SatSlider.getValue()/1000.0F,BrightnessSlider.getValue()/1000.0F);
		container.setBackground(baseColor);
		MainEdited.setBackground(baseColor);
		MainUnedited.setBackground(baseColor);
		title.setBackground(baseColor);
		huevalue.setBackground(baseColor);
		HueSlider.setBackground(baseColor);
		SatSlider.setBackground(baseColor);
		BrightnessSlider.setBackground(baseColor);
		CommonUnEdited.setBackground(baseColor.darker());
		RecommendedUnedited.setBackground(baseColor.brighter());
		EditableUneditedTF.setBackground(baseColor.brighter());
		CommonEdited.setBackground(baseColor.darker());
		RecommendedEdited.setBackground(baseColor.brighter());
		EditableEditedTF.setBackground(baseColor.brighter());
		validate();
		writeColors();
	}

	/**
	 * Serializes the six colors in a fixed order that readColors must follow when reading them
	 * back; baseFGColor is reset to white before it is written. Any failure, such as a missing
	 * Prefs directory, is printed and otherwise ignored.
	 */
	public void writeColors (){
		try {
			String installed_path = "Prefs"+File.separator+"colors.sjo";
			File file = new File(MRConstants.getMRInstalledDir(),installed_path );
			FileOutputStream out = new FileOutputStream(file);

			// Write objects to file
			ObjectOutputStream s = new ObjectOutputStream(out);
			s.writeObject(baseColor);
			s.writeObject(uneditedLightColor);
			s.writeObject(uneditedDarkColor);
			s.writeObject(editedLightColor);
			s.writeObject(editedDarkColor);
			baseFGColor = Color.white;
			s.writeObject(baseFGColor);
			s.flush();
			out.close();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Returns true only when all six objects were read. If an error occurs partway, the fields
	 * already read keep their new values and the rest keep their old ones.
	 */
	public static boolean readColors (){
		boolean success = false;
		try {
			String installed_path = "Prefs"+File.separator+"colors.sjo";
			File file = new File(MRConstants.getMRInstalledDir(),installed_path );
			FileInputStream in = new FileInputStream(file);
			ObjectInputStream s = new ObjectInputStream(in);

			// Read objects from file
			baseColor = (Color) s.readObject();
			uneditedLightColor = (Color) s.readObject();
			uneditedDarkColor = (Color) s.readObject();
			editedLightColor = (Color) s.readObject();
			editedDarkColor = (Color) s.readObject();
			baseFGColor = (Color) s.readObject();

			in.close();
			success = true;
		} catch (FileNotFoundException e) {
			System.out.println("File Not Found Exception");
		} catch (IOException e) {
			System.out.println("IOException");
		} catch (ClassNotFoundException e) {
			System.out.println("ClassNotFoundException");
		}
		return success;
	}

	//Convenience functions to allow drawing classes to access the colors
	public static Color getbaseColor() {
		// Each getter reloads the file before returning, so it reflects the last writeColors; if
		// loading fails, the current static value is returned, which is null when nothing has
		// assigned it yet.
		readColors();
		return baseColor;
	}
	public static Color getFGbaseColor() {
		readColors();
		return baseFGColor;
	}
	public static Color getuneditedLightColor() {
		readColors();
		return uneditedLightColor;
	}
	public static Color getuneditedDarkColor() {
		readColors();
		return uneditedDarkColor;
	}
	public static Color geteditedLightColor() {
		readColors();
		return editedLightColor;
	}
	public static Color geteditedDarkColor() {
		readColors();
		return editedDarkColor;
	}
}
