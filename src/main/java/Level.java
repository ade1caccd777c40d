/*
 * Builds a level from a map resource. loadLevel sets the grid width and spawn slots from the level
 * number, then reads one byte per cell from /Map/map followed by PlayScreen.mapLayer. Low codes
 * fill the static tiles grid and record spawn columns; higher codes create heroes, items,
 * indicators, enemies and effects, each appended to its EntityLists vector and, except indicators,
 * to renderList. updateView turns the camera position into a range of visible columns. Grid size
 * and spawnX are static, so readers see the most recent load.
 */
import java.io.InputStream;

public final class Level
{
	/**
	 * Second argument for each code-25 Item, one row per level number. The n-th code-25 cell in
	 * reading order takes entry n, so a map must hold no more such cells than its row has entries.
	 */
	private int enemyTypes[][] = { 
								   {2,5,3,4,4,1},
								   {5,4,2,5},
								   {2,4,4,5,3,4},
								   {5,2,1,4},
								   {1,5,2,3},
								   {5,4,3,2},
								   {5,4,1,5},
								   {2,5,1,4,3},
								   {1,3,5,5},
								   {5,4,2,1,5}
								   };
         
       
    /**
     * Raw byte of every cell in row-major order: index = row * columns + column.
     */
    private static byte tileCodes[]; 
    /**
     * Every code other than 1..8, including spawn and object codes, leaves the cell at 0.
     */
    public static byte[] tiles ;
    static int columns;
    private static int rows;                   
            
    private int pixelWidth;
    private int pixelHeight;
    
    private int firstColumn;  
    private int lastColumn;
    
    /**
     * Largest camera x that still keeps the map's right edge on screen.
     */
    int scrollLimit;  
                 
    /**
     * World x of each code-9 cell in reading order.
     */
    static int[] spawnX = null;

    public final void loadLevel(int levelNum)
    {     	
		// Level numbers outside 1..10 match no case, leaving columns and spawnX from the previous
		// load.
		switch (levelNum) 
		{		
		case 1: spawnX = new int[5]; columns = 100;
		  		break;	
		case 2: spawnX = new int[8]; columns = 120;
		  		break; 
		case 3: spawnX = new int[8]; columns = 140;
		  		break;
		case 4: spawnX = new int[5]; columns = 100;
		  		break;
		case 5: spawnX = new int[7]; columns = 120;
		  		break;
		case 6: spawnX = new int[6]; columns = 100;
		  		break;
		case 7: spawnX = new int[8]; columns = 130;
		  		break;  
		case 8: spawnX = new int[5]; columns = 80;
		  		break;  
		case 9: spawnX = new int[9]; columns = 150;
  				break;  		
		case 10: spawnX = new int[9]; columns = 150;  
	  			break;  					
        } 
        // Cells are 40 px wide and 20 px high, so level 1 spans 4000 by 200 px.
        rows = 10;          	
	    pixelWidth = columns * 40;
	    pixelHeight = rows * 20;	        
	    scrollLimit = pixelWidth - BattleHud.screenWidth ;   
	    
	    
		InputStream inStream = null;
		try 
		{			 
			// The level number sets only the sizes; the file is picked by mapLayer, so both must
			// describe the same map. The leading slash loads from the resource root.
			inStream = "".getClass().getResourceAsStream("/Map/map" + PlayScreen.mapLayer);            								
            // The arrays are allocated after opening, so if the resource is missing the first read
            // throws, the catch below handles it, and tiles stays all zero.
            tileCodes = new byte[columns * rows];               
            tiles = new byte[columns * rows];               
            int spawnId = 0;
            int spawnCount = 0;
			for (int i = 0; i < columns * rows ; ++i) 
			{    				
                // At end of stream read returns -1, which matches no case, so a short file leaves
                // its remaining cells empty.
                tileCodes[i] = (byte)inStream.read();
                
                // codes 1-8 are tiles, 9 records a spawn column
                switch (tileCodes[i]) 
                {    
                	case 1: tiles[i] = 1;
          				break;
                	case 2: tiles[i] = 2;
          				break;
                	case 3: tiles[i] = 3;
          				break;
                	case 4: tiles[i] = 4;
          				break;
                	case 5: tiles[i] = 5;
          				break;
                	case 6: tiles[i] = 6;
          				break;
                	case 7: tiles[i] = 7;
          				break;   
                	case 8: tiles[i] = 8;
        				break;                 	
                	// Column times 40 gives the spawn x; for example, i = 253 with 100 columns is
                	// column 53, x 2120. More code-9 cells than spawnX has slots throw
                	// ArrayIndexOutOfBoundsException, which ends reading there through the catch
                	// below.
                	case 9: spawnX[spawnId] = i % columns * 40;           		
        				spawnId++;  
						break; 
					default: tiles[i] = 0;
                } 
                
                // codes from 10 up place objects at the tile's position
                switch (tileCodes[i])  
				{ 					
					// Codes 10 to 24 place one Hero at the cell: code c gives Hero((c - 10) % 3 +
					// 1, (c - 10) / 3 + 1), so code 17 gives Hero(2, 3). Codes below 10, 30 to 32
					// and above 41 create no object.
					case 10:  
						Actor enem = new Hero(1, 1);				
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						// The element just appended to heroList is the same object added here, so
						// both vectors share it.
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
						
					break;			
					case 11:  
						enem = new Hero(2, 1);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 12:   
						enem = new Hero(3, 1);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 13:   
						enem = new Hero(1, 2);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 14:  
						enem = new Hero(2, 2);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 15:  
						enem = new Hero(3, 2);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 16:  
						enem = new Hero(1, 3);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 17:  
						enem = new Hero(2, 3);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 18:  					 
						enem = new Hero(3, 3);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 19:  					 
						enem = new Hero(1, 4);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 20:  					 
						enem = new Hero(2, 4);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 21:  					 
						enem = new Hero(3, 4);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 22:  					 
						enem = new Hero(1, 5);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 23:  					 
						enem = new Hero(2, 5);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 24:  					 
						enem = new Hero(3, 5);												
						enem.posX = i % columns * 40;									
						enem.posY = i / columns * 20;						
						EntityLists.heroList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
					break;
					case 25:   
						// spawnCount counts only code-25 cells and indexes this level's enemyTypes
						// row, so levelNum must be 1..10 here.
						enem = new Item(0, enemyTypes[levelNum - 1][spawnCount]);
						enem.posX = i % columns * 40;
						enem.posY = i / columns * 20; 
						EntityLists.itemList.addElement(enem);						
						EntityLists.renderList.addElement(EntityLists.itemList.elementAt(EntityLists.itemList.size() - 1));	
						spawnCount++;
					break;		
						
					// Codes 26 to 29 place a group of Heroes with a random second argument. Each
					// is shifted by -(d - 2) screen widths, so d = 1 sits one screen right of the
					// cell, d = 2 sits on it and d = 3 one screen left. Code 26 uses d = 2 and 3,
					// 27 uses 1 and 3, 28 uses 1 and 2, and 29 uses all three.
					case 26:   
						for (int d = 2; d <= 3; d++)
						{
							enem = new Hero(d, Util.randomInRange(1, 6));			
							// For example, cell x 2000 with a 240 px wide screen puts d = 3 at
							// 1760.
							enem.posX = i % columns * 40 - ((d - 2) * BattleHud.screenWidth);
							enem.posY = i / columns * 20;						 
							EntityLists.heroList.addElement(enem);						
							EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));
						}
					break;
					
					case 27:   
						for (int d = 1; d <= 3; d += 2)
						{
							enem = new Hero(d, Util.randomInRange(1, 6));			
							enem.posX = i % columns * 40 - ((d - 2) * BattleHud.screenWidth);
							enem.posY = i / columns * 20;						 
							EntityLists.heroList.addElement(enem);						
							EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));	
						}
					break;
					
					case 28:   
						for (int d = 1; d <= 2; d++)
						{
							enem = new Hero(d, Util.randomInRange(1, 6));			
							enem.posX = i % columns * 40 - ((d - 2) * BattleHud.screenWidth);
							enem.posY = i / columns * 20;						 
							EntityLists.heroList.addElement(enem);						
							EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));	
						}
					break;
					
					case 29:  
						for (int d = 1; d <= 3; d++)
						{
							enem = new Hero(d, Util.randomInRange(1, 6));			
							enem.posX = i % columns * 40 - ((d - 2) * BattleHud.screenWidth);
							enem.posY = i / columns * 20;						 
							EntityLists.heroList.addElement(enem);						
							EntityLists.renderList.addElement(EntityLists.heroList.elementAt(EntityLists.heroList.size() - 1));	
						}
					break;
					
					// Codes 33, 34 and 41 add a zero-width Indicator at the cell's x. Indicators
					// go only into indicatorList, not renderList, and take nothing from the cell's
					// row.
					case 33:
						Indicator indicator = new Indicator(4, Util.randomInRange(30, 120));
						indicator.x = i % columns * 40;
						indicator.width = 0;						
						EntityLists.indicatorList.addElement(indicator); 						
					break;		
					
					case 34:
						indicator = new Indicator(1, Util.randomInRange(10, 130));
						indicator.x = i % columns * 40;
						indicator.width = 0;						
						EntityLists.indicatorList.addElement(indicator); 						
					break;		
					// Codes 35 to 39 each create one enemy kind, added to its own vector plus
					// renderList and placed like the heroes at column * 40, row * 20.
					case 35:
						Actor enemy = new ShooterEnemy();
						enemy.posX = i % columns * 40;
						enemy.posY = i / columns * 20;
						EntityLists.shooterList.addElement(enemy);
						EntityLists.renderList.addElement(EntityLists.shooterList.elementAt(EntityLists.shooterList.size() - 1)); 
					break;		
					case 36:
						enemy = new Enemy();
						enemy.posX = i % columns * 40;
						enemy.posY = i / columns * 20;
						EntityLists.enemyList.addElement(enemy);
						EntityLists.renderList.addElement(EntityLists.enemyList.elementAt(EntityLists.enemyList.size() - 1)); 
					break;
					case 37:
						enemy = new CasterEnemy();
						enemy.posX = i % columns * 40;
						enemy.posY = i / columns * 20;
						EntityLists.casterList.addElement(enemy);
						EntityLists.renderList.addElement(EntityLists.casterList.elementAt(EntityLists.casterList.size() - 1)); 
					break;
					
					case 38:
						enemy = new MageEnemy();
						enemy.posX = i % columns * 40;
						enemy.posY = i / columns * 20;
						EntityLists.mageList.addElement(enemy);
						EntityLists.renderList.addElement(EntityLists.mageList.elementAt(EntityLists.mageList.size() - 1)); 
					break;
					case 39:
						enemy = new Monster();
						enemy.posX = i % columns * 40;
						enemy.posY = i / columns * 20;
						EntityLists.monsterList.addElement(enemy);
						EntityLists.renderList.addElement(EntityLists.monsterList.elementAt(EntityLists.monsterList.size() - 1)); 
					break;
					case 40:
						// Its y is the cell's row y, less 165, plus a random offset from
						// Util.randomInRange(10, 130).
						AttackEffect effect = new AttackEffect(i % columns * 40, 
													i / columns * 20 - 165 + Util.randomInRange(10, 130), 
													24, 0, 0);						 								 				
						
						EntityLists.bulletList.addElement(effect);
												
						EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1)); 
					break;
					case 41:
						indicator = new Indicator(3, Util.randomInRange(10, 130));
						indicator.x = i % columns * 40;
						indicator.width = 0;						
						EntityLists.indicatorList.addElement(indicator); 						
					break;												
  					}
			}			
				
		}        
        catch (Exception exception) 
        {                    	
            // Any failure stops reading at the current cell. Tiles, spawns and objects already
            // added stay, and loadLevel never clears EntityLists, so entities pile up unless they
            // are cleared elsewhere.
            exception.printStackTrace();
        }       
        finally
        {
            // The stream is null when the resource was not found; close failures are ignored.
            try { if (inStream != null) inStream.close(); } catch (Exception e) { }
        }
        
        
     		    
    } 
    
     public final void updateView() 
    {                   
       // Visible column window: first = cameraX / 40, raised to 0 if negative; last = first +
       // screenWidth / 40 + 2, which takes in columns only partly on screen. With cameraX 410 and
       // a 240 px screen, first is 10 and last is 18.
       firstColumn = PlayScreen.cameraX / 40;
       if (firstColumn < 0) firstColumn = 0;
       lastColumn = firstColumn + (BattleHud.screenWidth / 40) + 2;
       // Capped at columns, the grid width, near the map's right end.
       if (lastColumn >= columns) lastColumn = columns;                           

    }
     

}
