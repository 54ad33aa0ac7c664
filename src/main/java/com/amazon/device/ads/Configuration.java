package com.amazon.device.ads;

/*
 * The Configuration class configures different runtime constants which vary within the
 * AAP/AAX ecosystem.  This class allows for different countries to be selected, along
 * with configuring alternate endpoints that are used for development purposes.
 *
 */
class Configuration {
	/**
	 * Created eagerly when the class loads, so initDefaults has run before getInstance first
	 * returns.
	 */
	private static Configuration instance = new Configuration();
	
	/*
	 * Flag indicated the env of the build
	 */
	private Stage stage = Stage.PROD;
	
    private String country;

    /*
     * Instance of a CountryConfiguration that configures different runtime constants
     * for a given country.
     */
    private CountryConfiguration countryConfig;
    
    /*
     * This is the region of the AAP/AAX ecosystem.  Endpoints for the SDK will be 
     * contained within the region configured here.
     */
    private String region;
    private boolean configured;
    private Endpoints endpoints;

    /*
     * Singleton constructor.
     */
	private Configuration() {
		// Country and region start null, so the no-op equality checks in the setters do not skip
		// these defaults.
		initDefaults();
	}
	
    /*
     * Retrieve a singleton of the Configuration object
     */
    public static final Configuration getInstance() {
        return instance;
    }

    /*
     * Initialize default settings.
     */
	private void initDefaults() {
        setCountry(DEFAULT_COUNTRY);
        setRegion(DEFAULT_REGION);
    }

	/*
	 * Determines the stage of this build by delegating to the StageResolver.
	 * This determines which endpoints will be hit.
	 */
	public void refreshStage() {
		// Only results 0 to 6 change the stage. Any other value leaves the current stage as it is.
		switch (StageResolver.getInstance().resolve("0x6164616c706861", 4)) {
		case 0:
		case 4:
			setStage(Stage.PROD);
			break;
		case 1:
		case 5:
            setStage(Stage.GAMMA);
            break;
		case 2:
		case 3:
		case 6:
            setStage(Stage.DEVO);
            break;
		default:
			break;
		}
	}

	/*
	 * Override of the stage can be done through set methods
	 */
	public void setStage(Stage stage) {
		// Logs and assigns only on an actual change.
		if (this.stage != stage) {
			AdLog.d(TAG, "Stage set to %s", stage);
			this.stage = stage;
		}
	}

    /*
     * Sets the country configuration.  Will be a no-op if the country already matches the argument.
     */
    public void setCountry(String country) {
    	// Calling equals on the argument makes a null country throw NullPointerException.
    	if(country.equals(this.country)) {
    		return;
    	}
    	
        if (country.equals(COUNTRY_US)) {
            AdLog.i(TAG, "Setting country configuration to United States.");        
            countryConfig = new UsConfiguration(this);
        } else if (country.equals(COUNTRY_JP)) {
            AdLog.i(TAG, "Setting country configuration to Japan.");
            countryConfig = new JapanConfiguration(this);
        } else if (country.equals(COUNTRY_DE)) {
            AdLog.i(TAG, "Setting country configuration to Germany.");
            countryConfig = new GermanyConfiguration(this);
        } else if (country.equals(COUNTRY_FR)) {
            AdLog.i(TAG, "Setting country configuration to France.");
            countryConfig = new FranceConfiguration(this);
        } else if (country.equals(COUNTRY_UK)) {
            AdLog.i(TAG, "Setting country configuration to United Kingdom.");
            countryConfig = new UkConfiguration(this);
        } else {
            // An unknown code is logged and ignored, leaving the previous config, country and
            // configured flag unchanged.
            AdLog.i(TAG, "Country code %s is not a valid option.", country);
            return;
        }
                    
        AdLog.d(TAG, "Country code set to %s", country);
        this.country = country;
        // The configured flag is reset only when the country actually changes; setRegion never
        // touches it.
        this.configured = false;
    }

    /*
     * Configures the AAP/AAX region that will be used.  Will be a no-op if the argument
     * matches the current region.
     */
    public void setRegion(String region) {
    	// A null region throws here, as in setCountry.
    	if(region.equals(this.region)) {
    		return;
    	}
    	
        if (region.equals("na")) {
        	AdLog.i(TAG, "Setting configuration endpoints to North America.");
        	endpoints = new NorthAmericaEndpoints(this);        	
        } else if (region.equals("fe")) {
        	AdLog.i(TAG, "Setting configuration endpoints to Far East.");
        	endpoints = new FarEastEndpoints(this);
        } else if (region.equals("eu")) {
        	AdLog.i(TAG, "Setting configuration endpoints to Europe.");        	
        	endpoints = new EuEndpoints(this);
        } else {
        	// An unknown region keeps the previous endpoints and region.
        	AdLog.i(TAG, "Region %s is not a valid option.", region);
        		return;
        }

        AdLog.d(TAG, "Region set to %s", region);
        this.region = region;
    }
    
    /*
     * Returns the endpoint to hit AAX.
     */
    public String getAaxEndpoint() {
    	// A debug.aaxEndpoint property replaces the whole host plus path for the current stage.
    	return DebugProperties.getDebugProperty("debug.aaxEndpoint", endpoints.getAaxHost(stage));
    }
    
    /*
     * Returns the endpoint to hit SIS.
     */
    public String getSisEndpoint() {
    	return DebugProperties.getDebugProperty("debug.sisEndpoint", endpoints.getSisHost(stage));
    }
    
    /**
     * Return the no retry property max. Ms
     */
    public int getNoRetryTtlMax() {
        // The default of 300000 ms is five minutes.
        return DebugProperties.getDebugProperty("debug.noRetryTTLMax", 300000);
    }
    
    
	// Constants for various AAP/AAX environments
	final private static String COUNTRY_US = "us";
	final private static String COUNTRY_UK = "uk";
	final private static String COUNTRY_DE = "de";
	final private static String COUNTRY_FR = "fr";
	final private static String COUNTRY_JP = "jp";
	final private static String DEFAULT_COUNTRY = COUNTRY_US;
	final private static String DEFAULT_REGION = "na";
	final private static String TAG = "Configuration";
}
