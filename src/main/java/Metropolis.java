import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;

/**
 * The Metropolis class, it is the class with the main method and sets up the
 * GUI and loop
 */
public class Metropolis implements MouseListener, MouseMotionListener,
		ActionListener, KeyListener {
	/*
	 * Constants
	 */
	private final int TOTAL_WIDTH = 740;
	private final int TOTAL_HEIGHT = 650;
	private final int GAME_WIDTH = 600;
	private final int GAME_HEIGHT = 600;
	private final int TOP_PANEL_HEIGHT = 50;
	private final int SIDE_PANEL_WIDTH = 140;
	private final int SIDE_PANEL_HEIGHT = 600;
	private final int CITY_SIZE = 50;
	private final Dimension SIDE_PANEL_DIM = new Dimension(SIDE_PANEL_WIDTH,
			SIDE_PANEL_HEIGHT / 3);
	
	/*
	 * Instance Variables
	 */
	private BufferStrategy strategy = null;
	private City city = null;
	private JTextArea output = null;
	private JLabel moneyLabel = null, populationLabel = null;
	private JLabel residentialDemand = null, commercialDemand = null,
			industryDemand = null;
	private JLabel infoLabel = null;
	private JSlider taxSlider = null;
	private JButton[] buttons;
	private JButton last = null;
	private int offsetX = 0;
	private int offsetY = 0;
	private final int SCROLL_AMOUNT = 20;
	private String cheat = "";
	private Time time;
	private JLabel date = null;
	private JLabel title = null;

	/**
	 * The main window
	 */
	private JFrame frame;

	/**
	 * Title of the main window
	 */
	private String frameTitle = "Metropolis";

	public Metropolis() {
		frame = new JFrame(frameTitle);
		frame.setResizable(false);
		// The frame is shown before components are added, so the canvas is already displayable
		// when its buffer strategy is created; createBufferStrategy throws on a component that is
		// not displayable.
		frame.setVisible(true);

		addComponentsToPane((JPanel) frame.getContentPane());

		// Completely Exit Java
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		frame.setJMenuBar(createMenuBar());
		frame.setIconImage(new ImageIcon("images/icon.png").getImage());

		frame.pack();
		// Set up game loop
		time = new Time(1960);
		// gameLoop never returns, so anything placed after this call in the constructor would
		// never run.
		gameLoop();
	}

	/**
	 * Creates menubar and all it's components
	 * 
	 * @return JMenuBar menu bar
	 */
	public JMenuBar createMenuBar() {
		JMenuBar jmb = new JMenuBar();

		// Initialize the menus
		JMenu program = new JMenu("Program");
		JMenu speedMenu = new JMenu("Speed");
		JMenu help = new JMenu("Help");

		// Make menu items for the program menu
		JMenuItem newCity = new JMenuItem("New City");
		newCity.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The new city starts on the same strategy, so drawing keeps going to the existing
				// canvas.
				city = new City(CITY_SIZE, CITY_SIZE, strategy);
				time = new Time(1960);
				// The previously selected button is re-enabled, and the last button becomes the
				// selected (disabled) one again, as it is at startup.
				last.setEnabled(true);
				last = buttons[buttons.length-1];
				last.setEnabled(false);
			}
		});
		newCity.setToolTipText("Start new city. Current one will be deleted.");
		program.add(newCity);

		JMenuItem rename = new JMenuItem("Rename...");
		rename.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String name = getNameInput();
				// Unlike the prompt in gameLoop, this call has no fallback if getNameInput throws.
				city.setName(name);
				frameTitle = "Metropolis - " + name;
			}
		});
		rename.setToolTipText("Rename your city.");
		program.add(rename);

		JMenuItem about = new JMenuItem("About...");
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String msg = "This program was written and created by Pat Doe and Kim Roe.";
				msg += "\nAll code and images are original except ImageStore.java";
				JOptionPane.showMessageDialog(frame, msg, "About",
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		about.setToolTipText("About the game.");
		program.add(about);

		program.addSeparator();

		JMenuItem exit = new JMenuItem("Exit");

		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				System.exit(0);
			}
		});
		exit.setToolTipText("Exit Metropolis.");
		program.add(exit);
		
		// Creates the Fastest item
		JMenuItem fastest = new JMenuItem("Fastest");
		// Adds listener
		fastest.addActionListener(new ActionListener(){
			// when an action has been preformed
			public void actionPerformed(ActionEvent e) {
				// setSpeed to fastest
				time.setSpeed(1);
			}
		});
		// Adds to the speedMenu
		speedMenu.add(fastest);
		
		// Creates the Fast item
		JMenuItem fast = new JMenuItem("Fast");
		// Adds listener
		fast.addActionListener(new ActionListener(){
			// when an action has been preformed
			public void actionPerformed(ActionEvent arg0) {
				// Set speed to fast
				time.setSpeed(2);
			}
		});
		// Adds to speedMenu
		speedMenu.add(fast);
		
		// Creates the Normal item
		JMenuItem normal = new JMenuItem("Normal");
		// Adds listener
		normal.addActionListener(new ActionListener() {
			// when an action has been preformed
			public void actionPerformed(ActionEvent arg0) {
				// Set speed to normal
				time.setSpeed(3);
			}
		});
		// Adds to speedMenu
		speedMenu.add(normal);
		
		// Creates the Slow item
		JMenuItem slow = new JMenuItem("Slow");
		// Adds listener
		slow.addActionListener(new ActionListener(){
			// when an action has been preformed
			public void actionPerformed(ActionEvent e) {
				// set speed to slow
				time.setSpeed(4);
			}
		});
		// Adds to speedMenu
		speedMenu.add(slow);
		
		// Creates the Slowest item
		JMenuItem slowest = new JMenuItem("Slowest");
		// Adds listener
		slowest.addActionListener(new ActionListener(){
			// when an action has been preformed
			public void actionPerformed(ActionEvent arg0) {
				// Set speed to slowest
				time.setSpeed(5);
			}
		});
		// Adds to the speedMenu
		speedMenu.add(slowest);
		
		// Adds the seperator
		speedMenu.addSeparator();
		
		// Creates the Pause item
		JMenuItem pause = new JMenuItem("Pause");
		// Adds listener
		pause.addActionListener(new ActionListener(){
			// when an action has been preformed
			public void actionPerformed(ActionEvent e) {
				// Set speed to pause
				time.setSpeed(6);
			}
		});
		// Adds to speedMenu
		speedMenu.add(pause);

		//Creates the help item
		JMenuItem helpItem = new JMenuItem("Starting Off...");
		// Adds listener
		helpItem.addActionListener(new ActionListener(){
			// when an action has been preformed
			public void actionPerformed(ActionEvent arg0) {
				String msg = "<html> <div style=\"width:300px\"> <center><u>Welcome to Metropolis!</u></center>" +
				"<br><p>" +
				"The controls of the game are simple.  Click on one of the buttons on the side to select which action to do " +
				"and click on the map to preform the action.  If you hit the arrow keys on your keyboard, you can scroll the map around." +
				"</p>" +
				"<br><p>" +
				"To get started, <u>place some roads that are connected to the edge of the map</u>. " +
				"Once you have some roads connected to the outside world, you can start building your city.  " +
				"<u style=\"color:red\">Most buildings need power to function</u>, so <u>place a power plant somewhere within 3 tiles of a functioning road.</u> " +
				"You can tell if a tile is unable to function because it will have a <i style=\"color: red\">red outline</i>.  " +
				"If the power plant is close enough to a road, it will not be outlined.</p>" +
				"<br><p>" +
				"After you have power set up, it is time to start developing the rest of the city.  <u>In the side panel, the demand " +
				"for industrial, residential and commercial zones is displayed.</u> When the demand for one of these is high, you should " +
				"build some of the zone tile and they will develop on their own.  It is also very important to " +
				"<u style=\"color:red\">build a fire department to prevent your buildings from lighting on fire.</u> Fire departments " +
				"will reduce the fire rate of tiles within a certain radius.</p>" +
				"<br><p>" +
				"Your fire department, as well as most other buildings need to <u>have power and to be near to a road to function.</u> " +
				"If your buildings do not have a power connection, you can <u>create power lines to link them to a power plant.</u> " +
				"Once you have a city built up, you can start to improve it by adding a police department and parks.  " +
				"If you need to clear land, select the bulldozer tool and click on what you want to destroy.</p>" +
				"<br><p>" +
				"Keep in mind that everything you do costs money.  You start the game with <b style=\"color: green\">$10,000</b> " +
				"and get more money from developed zone tiles based off of the tax rate.  However, the higher the tax rate, " +
				"the less demand there is for zones.  If you are low on funds and are looking for a quick boost, you can type in " +
				"the cheat <i style=\"color: green\">funds</i> after clicking on the map and you will get another <b style=\"color: green\">$10,000</b> added to your account." + 
				"</p>" +
				" </div> </html>";
				
				JOptionPane.showMessageDialog(frame, msg, "About",
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		helpItem.setToolTipText("Get help starting off the city.");
		
		help.add(helpItem);
		
      
		// create the menubar with all of it's stuff
		jmb.add(program);
		jmb.add(speedMenu);
		jmb.add(help);

		return jmb;
	}

	/**
	 * Adds all the components to a JPanel
	 * 
	 * @param contentPane
	 */
	public void addComponentsToPane(JPanel contentPane) {
		/*
		 * Local variables
		 */
		Canvas canvas = new Canvas();
		JPanel sidePanel = new JPanel();

		// Set properties for content panel
		contentPane.setPreferredSize(new Dimension(TOTAL_WIDTH, TOTAL_HEIGHT));

		// Set properties for canvas
		canvas.setBounds(0, 0, GAME_WIDTH, GAME_HEIGHT);
		// Key listeners are attached to the frame, canvas, top panel and every button, so
		// scrolling and cheat input work whichever component has focus.
		canvas.addMouseListener(this);
		canvas.addMouseMotionListener(this);
		canvas.setPreferredSize(new Dimension(GAME_WIDTH, GAME_HEIGHT));
		frame.addKeyListener(this);
		canvas.addKeyListener(this);

		// Set properties for side panel
		sidePanel.setLayout(new BoxLayout(sidePanel, BoxLayout.PAGE_AXIS));
		sidePanel.setPreferredSize(new Dimension(SIDE_PANEL_WIDTH,
				SIDE_PANEL_HEIGHT));

		// Add elements to the side panel
		addTopPanel(contentPane);
		addOutputArea(sidePanel);
		addInfoLabel(sidePanel);
		addControls(sidePanel);

		/*
		 * Adding panels to main panels
		 */
		contentPane.add(canvas, BorderLayout.CENTER);
		contentPane.add(sidePanel, BorderLayout.LINE_START);

		// Buffer strategy stuff
		canvas.createBufferStrategy(2);
		// The City is created after this so it receives the live strategy of the added canvas.
		strategy = canvas.getBufferStrategy();

		/*
		 * Create the main city data
		 */
		city = new City(CITY_SIZE, CITY_SIZE, strategy);
	}

	/**
	 * Add the top panel to the overall layout
	 * 
	 * @param panel
	 *            the panel to add it to
	 */
	public void addTopPanel(JPanel panel) {
		/*
		 * Local variables
		 */
		JPanel topPanel = new JPanel();
		topPanel.addKeyListener(this);

		/*
		 * Set properties for labels and components on the top panel
		 */
		title = new JLabel("Welcome to Metropolis     ");
		JLabel label = new JLabel("Tax Rate: ");
		// Keys must match slider values; with major spacing 5 on a 0 to 20 range, labels appear at
		// each tick.
		Hashtable labelTable = new Hashtable();
		labelTable.put(new Integer(0), new JLabel("0%"));
		labelTable.put(new Integer(5), new JLabel("5%"));
		labelTable.put(new Integer(10), new JLabel("10%"));
		labelTable.put(new Integer(15), new JLabel("15%"));
		labelTable.put(new Integer(20), new JLabel("20%"));

		moneyLabel = new JLabel("$10,000     ");
		populationLabel = new JLabel("0 people     ");
		date = new JLabel("January 1, 1960");
		// Slider values are used directly as the tax rate in gameLoop; the default is 10.
		taxSlider = new JSlider(JSlider.HORIZONTAL, 0, 20, 10);
		taxSlider.setMajorTickSpacing(5);
		taxSlider.setPaintLabels(true);
		taxSlider.setLabelTable(labelTable);

		/*
		 * add to the main panels
		 */
		topPanel.add(title);
		topPanel.add(moneyLabel);
		topPanel.add(populationLabel);
		topPanel.add(label);
		topPanel.add(taxSlider);
		topPanel.add(date);
		panel.add(topPanel, BorderLayout.PAGE_START);
	}

	/**
	 * Add the top output area to the overall layout
	 * 
	 * @param panel
	 *            the panel to add it to
	 */
	public void addOutputArea(JPanel panel) {
		/*
		 * Local variables
		 */
		JPanel outputPanel = new JPanel();

		residentialDemand = new JLabel("R Demand: 0");
		commercialDemand = new JLabel("C Demand: 0");
		industryDemand = new JLabel("I Demand: 0");

		outputPanel.add(residentialDemand);
		outputPanel.add(commercialDemand);
		outputPanel.add(industryDemand);
		panel.add(outputPanel);
	}

	/**
	 * Add the info label to the overall layout
	 * 
	 * @param panel
	 *            the panel to add it to
	 */
	public void addInfoLabel(JPanel panel) {
		// Initialize panel
		JPanel infoPanel = new JPanel();
		infoLabel = new JLabel();
		infoLabel.setPreferredSize(SIDE_PANEL_DIM);
		infoLabel.setOpaque(true);
		infoLabel.setBackground(Color.WHITE);

		// Add the infoLabel to the infoPanel, and the infoPanel to the side
		infoPanel.add(infoLabel);
		panel.add(infoPanel);
	}

	/**
	 * Add the control buttons to the overall layout
	 * 
	 * @param panel
	 *            the panel to add it to
	 */
	public void addControls(JPanel panel) {
		// Init variables
		JPanel controls = new JPanel();
		ActionName[] actions = ActionName.values();
		int numButtons = actions.length;
		JButton button = null;
		ImageIcon img = null;
		URL url = null;
		buttons = new JButton[numButtons];

		// set layout of the side of the side panel
		controls.setLayout(new FlowLayout());
		controls.setPreferredSize(SIDE_PANEL_DIM);

		// Load the images to the buttons to allow selection of action
		for (int i = 0; i < numButtons; i++) {
			// Each image file is named after the ActionName constant, so renaming a constant means
			// renaming its image.
			url = Metropolis.class.getResource("images/actionimages/buttons/"
					+ actions[i] + ".png");
			img = new ImageIcon(url);
			button = new JButton(img);
			buttons[i] = button;
			button.setPreferredSize(new Dimension(30, 30));
			// The action command is the index into ActionName.values(), which actionPerformed
			// parses back; reordering the enum reorders the buttons and their meaning together.
			button.setActionCommand(i + "");
			button.addActionListener(this);
			button.addKeyListener(this);
			controls.add(button);
		}
		
		// The final button starts out selected
		last = button;
		button.setEnabled(false);

		// Add the controls to the side panel
		panel.add(controls);
	}

	/**
	 * Asks the user for the name of the city
	 * 
	 * @return the name of the city at most 8 characters
	 */
	public String getNameInput() {
		// A cancelled dialog returns null, which makes the substring call throw; gameLoop catches
		// that and falls back to "Metropolis".
		String name = JOptionPane.showInputDialog(frame, "Enter your city name:",
				"City Name", JOptionPane.PLAIN_MESSAGE);
		// Names longer than 8 characters are cut, e.g. "Springfield" becomes "Springfi".
		name = name.substring(0, Math.min(8, name.length()));

		return name;
	}

	/**
	 * Main game loop, does everything to refresh the page and check input The
	 * heart of everything
	 */
	public void gameLoop() {
		// This loop runs on the thread that called the constructor and never exits; the window
		// closing handler ends the process with System.exit.
		while (true) {
			// Update money every iteration
			moneyLabel.setText("$" + city.getBalance() + "     ");

			// Update info panels every time period passes, AKA one day
			if (time.dayPassed()) {
				// Update to show the changes
				infoLabel.setText(city.getCurrentInfo());
				city.doCalculations();
				city.expandContractZones();
				populationLabel.setText(city.getPopulation() + " people     ");
				
				date.setText(time.toString());
			}

			// If a month has passed
			if (time.monthPassed()) {
				//Grow the neighbor cities
				for(int i = 0; i < city.neighbourCities.length; i++)
					city.neighbourCities[i].growCity();
				//Grow city population
				city.growCity();
			}
			

			// Update information for the city
			// Tax rate updated every loop
			city.setTaxRate(taxSlider.getValue());
			city.runLoop(time);

			
			/*
			 * If the city has no name yet, ask the user for one. Falls back
			 * to the default name if the input fails.
			 */
			try {
				// An empty name triggers the prompt on every pass until a non-empty name is
				// entered or the input fails.
				if (city.getName().equals("")) {
					String name = getNameInput();
					if (!name.equals("")) {
						city.setName(name);
						frameTitle = "Metropolis - " + name;
					}
				}
			} catch (Exception e) {
				city.setName("Metropolis");
				frameTitle = "Metropolis";
			}

			// passes time on internal clock
			time.passTime();

			/*
			 * Update all of the display variables
			 */
			title.setText(city.getName() + "        "); 
			frame.setTitle(frameTitle);
			residentialDemand.setText("R Demand: "
					+ city.getResidentialDemand());
			commercialDemand.setText("C Demand: " + city.getCommercialDemand());
			industryDemand.setText("I Demand: " + city.getIndustryDemand());

			/*
			 * Sleep briefly between iterations
			 */
			try {
				// Pauses about 10 ms each pass, capping the loop at roughly 100 iterations per
				// second. Interruption is ignored.
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * 
	 * Mouse Handling
	 * 
	 */
	public void mouseClicked(MouseEvent me) {
		city.tellToBuild();
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}

	public void mousePressed(MouseEvent me) {
		mouseClicked(me);
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseDragged(MouseEvent me) {
		// tellToBuild takes no position, so the highlight is moved to the cursor first and the
		// build then applies there, letting a drag build along its path.
		mouseMoved(me);
		mouseClicked(me);
	}

	public void mouseMoved(MouseEvent me) {
		city.highlight(Coordinate.fromMouseEvent(me));
		infoLabel.setText(city.getCurrentInfo());
	}

	/*
	 * 
	 * Button Handling
	 * 
	 */

	/**
	 * Uses the enum ActionName to set the Action of the City when a button is
	 * clicked on.
	 */
	public void actionPerformed(ActionEvent ae) {
		// Init variables
		int which = Integer.parseInt(ae.getActionCommand());
		// NOTHING is passed to the city as null, meaning no action.
		ActionName aName = ActionName.values()[which];

		if (aName == ActionName.NOTHING)
			aName = null;

		// Sets the action
		city.setCurrentAction(aName);

		// sets now to disabled and old to enabled
		buttons[which].setEnabled(false);
		last.setEnabled(true);
		last = buttons[which];
	}

	/*
	 * 
	 * Key Handling
	 * 
	 */
	public void keyPressed(KeyEvent ke) {
		// How far the map can scroll, in pixels
		int maxOffsetY = city.getHeight() * Tile.TILE_SIZE - GAME_HEIGHT;
		int maxOffsetX = city.getWidth() * Tile.TILE_SIZE - GAME_WIDTH;
		switch (ke.getKeyCode()) {
		case KeyEvent.VK_UP:
			offsetY -= SCROLL_AMOUNT;
			break;
		case KeyEvent.VK_DOWN:
			offsetY += SCROLL_AMOUNT;
			break;
		case KeyEvent.VK_RIGHT:
			offsetX += SCROLL_AMOUNT;
			break;
		case KeyEvent.VK_LEFT:
			offsetX -= SCROLL_AMOUNT;
			break;
		default:
			// Any non-arrow key goes into a rolling buffer of at most the last 4 characters,
			// matched case-insensitively. Typing "xfunds" gives "xfund", trimmed to "fund", and
			// then "funds" matches. Scroll offsets are left unchanged.
			cheat += ke.getKeyChar();
			if (cheat.toLowerCase().equals("funds")) {
				city.addFunds(10000);
				cheat = "";
			} else if (cheat.length() == 5) {
				cheat = cheat.substring(1, 5);
			}
			return;
		}

		// If offset is > the limit, set back to limit.
		if (offsetY < 0) {
			offsetY = 0;
		} else if (offsetY >= maxOffsetY) {
			offsetY = maxOffsetY - 9;
		}
		if (offsetX < 0) {
			offsetX = 0;
		} else if (offsetX >= maxOffsetX) {
			offsetX = maxOffsetX;
		}
		// set the static offset in Coordinate to the given offset
		Coordinate.setOffset(offsetX, offsetY);
	}

	public void keyReleased(KeyEvent arg0) {
	}

	public void keyTyped(KeyEvent arg0) {
	}

	/**
	 * Main method that starts the whole thing.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		new Metropolis();
	}
}
